/*
 * Rotates the console's message log and sends System.err into it as time-stamped writes.
 * redirectExceptionStreams renames a log larger than MESSAGE_LOG_MAXSIZE to a name carrying the
 * time of its first stamped line, or the current time if none is found. It then opens the log for
 * appending behind a TimePrintStream. defaultExceptionStreams points System.err back at the
 * process's standard error descriptor.
 */
package com.jaldato.ipsan.console.log;

import com.jaldato.console.SFC;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 此类用于备份日志文件并重定向错误输出流
 */
public class RePrintMessage
{

	/**
	 * 10240 * 1024 = 10,485,760 bytes; a file of exactly this size is not rotated.
	 */
	public static final int MESSAGE_LOG_MAXSIZE = 10240 * 1024;// message 日志最大值 10M

	/**
	 *
	* 人工构造异常输出流
	*/
	public static void redirectExceptionStreams()
	{

		File messageFile = new File(SFC.MESSAGE_LOG_FULLPATH);
		// 只有超过10M才需要备份
		if (messageFile.length() > MESSAGE_LOG_MAXSIZE)
		{
			String oldDate = null;
			try
			{
				// 获取日志的第一天
				oldDate = getFirstDateFromFile(messageFile);
			}
			catch (Exception e)
			{
				// 备份的过程中可能存在任何异常，此处不应该抛出异常
			}
			finally
			{
				// This runs whether reading succeeded, threw or found no stamped line (empty
				// result), so oldDate is always set before renaming.
				if (null == oldDate || oldDate.isEmpty())
				{
					SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
					oldDate = dateFormatter.format(Calendar.getInstance().getTime());
				}
			}
			// 之前的日志重命名为 message-开始时间.log，后缀不变
			String oldFileName = addDateToFileName("message.log", oldDate);

			try
			{
				// renameTo reports failure only through its return value, which is not checked; in
				// that case the log keeps its name and the new stream appends to it.
				messageFile.renameTo(new File(SFC.USER_HOME_PATH + SFC.LOG_PATH + oldFileName));
			}
			catch (SecurityException e)
			{
				// 如果构造新文件失败，则沿用老的文件名，但是不应当导致错误
			}
		}
		// 新的日志开始输出
		FileOutputStream ferrStream;
		try
		{
			// Append mode keeps the earlier content of a log that was not rotated.
			ferrStream = new FileOutputStream(new File(SFC.MESSAGE_LOG_FULLPATH), true);
			PrintStream pSerr = new TimePrintStream(ferrStream, true);
			System.setErr(pSerr);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 恢复默认的输出流
	 */
	public static void defaultExceptionStreams()
	{
		try
		{
			FileOutputStream fileError = new FileOutputStream(FileDescriptor.err);
			System.setErr(new PrintStream(new BufferedOutputStream(fileError, 128), true));
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 从文件中读取第一条日志的时间
	 *
	* @param file
	* @return
	* @throws IOException
	* @throws ParseException
	*/
	private static String getFirstDateFromFile(File file) throws IOException, ParseException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		try
		{

		String str = null;
		// Lines are scanned until the first one that starts with the 21-character
		// [yyyy/MM/dd-HH:mm:ss] stamp TimePrintStream writes. A line shorter than 21 characters
		// makes substring throw, and redirectExceptionStreams catches that.
		while (null != (str = in.readLine()))
		{
			// 如果是日志的第一行，读取日期节点，返回之
			if (str.substring(0, 21).matches("\\[\\d{4}/\\d{2}/\\d{2}\\-\\d{2}:\\d{2}:\\d{2}\\]"))
			{
				in.close();
				// message.log格式为（中括号内）{yyyy/mm/dd-hh:mm:ss}
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
				// substring(1, 20) drops the brackets and leaves the 19-character stamp, which is
				// reformatted to the compact yyyyMMddHHmmss form used in the backup name.
				return dateFormatter.format(new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss").parse(str.substring(1, 20)));
			}
		}
		in.close();
		// With no stamped line, the empty result makes the caller use the current time.
		return "";
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * 在文件名的扩展名前加上日期
	 *
	* @param fileName
	* @param date
	* @return
	*/
	private static String addDateToFileName(String fileName, String date)
	{
		assert fileName.indexOf(".") > 0;

		String oddStr = "-" + date;

		int index = fileName.lastIndexOf(".");
		// The date goes before the last dot: message.log with date D becomes message-D.log.
		String retString = fileName.substring(0, index) + oddStr + fileName.substring(index);

		return retString;
	}
}
