/*
 * Copies the classpath directory com/lib/v1/ into the directory named by
 * SFC.JAVA_DLL_PATH_NAME_V1. copyDirectory accepts the resource only as a file: URL pointing at a
 * real directory. A resource inside a jar therefore raises an IOException, which main only prints.
 * copyFiles then walks the tree recursively, creating subdirectories and copying each file byte
 * for byte over any file of the same name.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.console.SFC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class CopyStaticFiles {

	/**
	 * 执行复制.
	 */
	public static void main() {
		// The path is resolved against the class loader root, so it has no leading slash.
		String sourcePath = "com/lib/v1/"; // 资源路径
		String targetPath = SFC.JAVA_DLL_PATH_NAME_V1; // 目标路径

        try {
            // 复制目录
            copyDirectory(sourcePath, targetPath);
            System.out.println("目录拷贝成功: " + targetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制目录及其内容.
     *
     * @param sourcePath 源资源路径
     * @param targetPath 目标文件路径
     * @throws IOException 输入/输出异常
     */
    public static void copyDirectory(String sourcePath, String targetPath) throws IOException {
        // 获取类路径下的资源文件
        URL sourceUrl = Main.class.getClassLoader().getResource(sourcePath);
        // A jar: URL or a missing resource is rejected here, because only a file: URL can be
        // turned into a File.
        if (sourceUrl == null || !"file".equals(sourceUrl.getProtocol())) {
            throw new IOException("资源目录不可用: " + sourcePath);
        }
        File sourceDir;
        try {
            // Going through the URI decodes escapes such as %20, so paths with spaces resolve
            // correctly.
            sourceDir = new File(sourceUrl.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        if (!sourceDir.isDirectory()) {
            throw new IOException("资源目录不可用: " + sourcePath);
        }
        File targetDir = new File(targetPath);

        // 如果目标目录不存在，则创建
        if (!targetDir.exists()) {
            // The result of mkdirs is ignored. If creation fails, the first file copy throws
            // FileNotFoundException.
            targetDir.mkdirs();
        }

        copyFiles(sourceDir, targetDir);
    }

    /**
     * 复制文件夹.
     *
     * @param sourceDir 源文件夹
     * @param targetDir 目标文件夹
     * @throws IOException 输入/输出异常
     */
    private static void copyFiles(File sourceDir, File targetDir) throws IOException {
        // Null when the source is not a readable directory. Then nothing is copied.
        File[] files = sourceDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // FileOutputStream truncates an existing target, so files already present are
            // overwritten rather than skipped.
            File targetFile = new File(targetDir, file.getName());
            if (file.isDirectory()) {
                targetFile.mkdirs();
                copyFiles(file, targetFile);
            } else {
                // 拷贝文件内容
                try (FileInputStream fis = new FileInputStream(file);
                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                    // Copies in 1024-byte chunks. A 2500-byte file takes reads of 1024, 1024 and
                    // 452 bytes, then read returns -1.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                }
            }
        }
    }
	

}
