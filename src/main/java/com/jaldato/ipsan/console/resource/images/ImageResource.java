/*
 * Builds and caches SWT and AWT images for the console tree. Lookups by file name load a
 * class-path resource once into readImagesMap or readBufferedImageMap, while integer style codes
 * are looked up in imagesMap, which addNewStyleImage fills. merge and gray compose 8-bit indexed
 * BufferedImages using palettes from getNewColorMap, grayColorMap or allColorMap, and
 * getImageFromBuffer turns the result into an SWT Image through a temporary GIF. disposeAllImages
 * releases both SWT caches. The class also holds the shared raidInfoList, which clear trims before
 * resetting a node subtree's image styles, and fetches a node's remote storage service over RMI.
 */
package com.jaldato.ipsan.console.resource.images;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.RaidDTArrayInfo;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.ConnectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageResource
{

    
    public static final int DISK = 1;
    public static final int DEU = 2;
    public static final int RAID = 3;
    public static final int LV = 4;
    public static final int TARGET = 5;
    public static final int SERVER = 6;
    public static final int SV = 7;
    public static final int LG = 8;
    public static final int SA = 9;
    public static final int NFSCLIENT = 10;
    public static final int NAS_RESOURSE = 11;
    public static final int NAS_SHARE = 12;
    public static final int FTPCLIENT = 13;
    public static final int SMBCLIENT = 14;
    public static final int SYNCCLIENT = 15;
    public static final int FC_TARGET = 16;
    public static final int POOL = 17;
    public static final int POOL_RAID = 18;
    

    public static final int MASK = 24;
    
    
    /**
     * Placement codes for merge's position argument; any value outside these is handled like
     * CENTER.
     */
    public static final int CENTER = 0;
    public static final int LEFT_UP = 1;
    public static final int LEFT_DOWN = 2;
    public static final int RIGHT_UP = 3;
    public static final int RIGHT_DOWN = 4;
    
    /**
     * Opaque gray palette used by gray: entry i is ARGB (i,i,i), e.g. entry 128 is 0xFF808080.
     */
    public static final int[] grayColorMap = new int[256];
    
	public static final int[] allColorMap;

    static
    {
        for(int i = 0; i < 256; i++)
        {
            grayColorMap[i] = 0xFF000000 | (i << 16) | (i << 8) | i;
        }

        // 6x6x6 color cube, the remaining entries filled with grays
        allColorMap = new int[256];
        // The loops step each channel through 0, 51, 102, 153, 204 and 255, filling 6*6*6 = 216
        // entries and leaving i at 216.
        int i = 0;
        for(int r = 0; r < 256; r+=51)
        {
        	for(int g = 0; g < 256; g+=51)
            {
        		for(int b = 0; b < 256; b+=51)
                {
        			allColorMap[i++] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
        }
        // 40 slots remain, so grayIncr is 256/40 = 6, and the grays run 18, 24, ... up to 252 at
        // entry 255, staying below 256.
        int grayIncr = 256/(256-i);
        int gray = grayIncr*3;
        for(; i < 256; i++)
        {
        	allColorMap[i] = 0xFF000000 | (gray << 16) | (gray << 8) | gray;
        	gray += grayIncr;
        }
    }

    
    /**
     * Caches keyed by resource path (SWT form and AWT form) and by style code; disposeAllImages
     * empties only the two SWT maps.
     */
    private static HashMap<String,Image> readImagesMap;
    private static HashMap<String,BufferedImage> readBufferedImageMap;
    private static HashMap<Integer,Image> imagesMap;
    
    
    static
    {
        readImagesMap = new HashMap<String,Image>(50);
        readBufferedImageMap = new HashMap<String,BufferedImage>(50);
        imagesMap = new HashMap<Integer,Image>(50);
    }
    
    
    public ImageResource()
    {
        
    }
    

   
    
    public static Image getImage(int style)
    {
        return imagesMap.get(style);
    }
    
    /**
     * On a cache miss, loads the resource relative to this class. A missing resource gives a null
     * stream, which the SWT Image constructor rejects; that exception is caught, null is returned
     * and nothing is cached, so the load is tried again on the next call.
     */
    public static Image getImage(String fileName) {
    	if(null == fileName){
    		return null;
    	}
        try
        {
            Image image = readImagesMap.get(fileName);
            if(null == image)
            {
                InputStream in = ImageResource.class.getResourceAsStream(fileName);
                try
                {
                    image = new Image(Display.getCurrent(), in);
                } finally
                {
                    if(null != in)
                    {
                        in.close();
                    }
                }
                // The cached image belongs to this class and is disposed by disposeAllImages;
                // callers must not dispose it themselves.
                readImagesMap.put(fileName, image);
            }
            return image;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        
    }
    
    
    /**
     * AWT counterpart of getImage(String): a missing resource returns null at once, a decoded
     * image is cached by path, and an IOException is printed and yields null.
     */
    public static BufferedImage readImageFile(String fileName)
    {
    	if(null == fileName){
    		return null;
    	}
        try
        {
            BufferedImage image = readBufferedImageMap.get(fileName);
            if(null == image)
            {
                InputStream in = ImageResource.class.getResourceAsStream(fileName);
                if(null == in)
                {
                    return null;
                }
                try
                {
                    image = ImageIO.read(in);
                } finally
                {
                    in.close();
                }
                readBufferedImageMap.put(fileName, image);
            }
            
            return image;
        } catch (IOException e)
        {
           
            e.printStackTrace();
            return null;
        }
    }
    
    public static void addNewStyleImage(int style, Image image)
    {
        imagesMap.put(style, image);
    }
    
    /**
     * Resolves a node's image from its style code; on a miss it asks createImage and caches any
     * non-null result under that style.
     */
    public static Image getImage(TreeNode node) {

        if(null == node)
        {
            return null;
        }
        
        int style = node.getImageStyle();
        Image image = getImage(style);
        if(null == image)
        {
            image = createImage(style);
            if(null != image)
            {
                imagesMap.put(style, image);
            }
        }
        return image;
    }
    
    /**
     * The switch has only a default branch, so every style yields null here, and
     * getImage(TreeNode) finds only images stored through addNewStyleImage.
     */
    private static Image createImage(int style){
    	switch(style>>24){
    	
    	default:
    		return null;
    	}
    }
    
   
    /**
     * Shared RAID array records; clear(int[], TreeNode) removes entries and clearArrayList empties
     * the list, and subclasses and the package can reach it directly.
     */
    protected static final List<RaidDTArrayInfo> raidInfoList = new ArrayList<RaidDTArrayInfo>();
    
    public static void clearArrayList()
    {
    	raidInfoList.clear();
    }
    
    /**
     * Sets the style to 0 on the node and, depth first, on every descendant, so getImage(TreeNode)
     * then looks all of them up under style 0 until a new style is set.
     */
    public static void clearImageStyle(TreeNode node)
    {
        if(null == node)
        {
            return;
        }
        
        node.setImageStyle(0);
        ArrayList nodelist = node.getChildren();
        if(null == nodelist)
        {
            return;
        }
        
        for(int i = 0; i < nodelist.size(); i++)
        {
            ImageResource.clearImageStyle((TreeNode) nodelist.get(i));
        }
    }
    
    /**
     * A non-null UUID removes only the first raidInfoList entry whose arrayUUID matches by
     * RaidPublicMethod.compareUUID; a null UUID empties the list. In both cases a non-null node
     * then has its whole subtree's image styles reset.
     */
    public static void clear(int[] UUID,TreeNode node)
    {
    	
    	if(null!=UUID){
	    	for(int i=0;i<raidInfoList.size();i++){
	    		RaidDTArrayInfo info=(RaidDTArrayInfo)raidInfoList.get(i);
	    		if(RaidPublicMethod.compareUUID(UUID,info.arrayUUID)){
	    			// Stopping right after the removal keeps the index loop valid, since remove
	    			// shifts the later entries down.
	    			raidInfoList.remove(i);
	    			break;
	    		}
	    	}
    	}else{
    		raidInfoList.clear();
    	}
    	
    	if(null != node)
        {
    		clearImageStyle(node);    
        }
        
    }
    
    public static void clear(TreeNode node)
    {
        clear(null, node);
    }
    
    /**
     * Reads both files through the AWT cache, overlays the tag and converts the result to SWT; the
     * returned Image is not cached, so the caller owns and disposes it.
     */
    public static Image merge(String imageBaseFile, String imageTagFile, int position){
    	return getImageFromBuffer(merge(readImageFile(imageBaseFile), readImageFile(imageTagFile), position));
    }
    
    
    /**
     * If one input is null, the other is returned unchanged (null when both are null), and a tag
     * wider or taller than the base returns the base. Both images need an IndexColorModel, as
     * decoded GIFs have, because getNewColorMap casts their color models.
     */
    public static BufferedImage merge(BufferedImage imageBase, BufferedImage imageTag, int position)
    {
        if(null == imageBase)
        {
            return imageTag;
        }
        if(null == imageTag)
        {
            return imageBase;
        }
        int beginX = 0;
        int beginY = 0;
        int w1 = imageBase.getWidth();
        int h1 = imageBase.getHeight();
        int[] iba = new int[w1 * h1];
        iba = imageBase.getRGB(0, 0, w1, h1, iba, 0, w1);
        int w2 = imageTag.getWidth();
        int h2 = imageTag.getHeight();
        
        if(w2 > w1 || h2 > h1)
        {
        	return imageBase;
        }
        
        int[] ita = new int[w2 * h2];
        ita = imageTag.getRGB(0, 0, w2, h2, ita, 0, w2);
        int[] colorMap = getNewColorMap(imageBase, imageTag);
        // 8-bit indexed target whose palette holds the colors of both images, with index 255 as
        // the transparent entry; the base pixels are written first so the tag is drawn over them.
        BufferedImage in = new BufferedImage(w1, h1, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(
                8, 256, colorMap, 0, true, 255, DataBuffer.TYPE_BYTE));
        in.setRGB(0, 0, w1, h1, iba, 0, w1);
        // For a 16x16 base and an 8x8 tag, RIGHT_DOWN starts at (8,8) and LEFT_DOWN at (0,8); for
        // CENTER with a 7x7 tag, integer division gives (4,4).
        switch (position)
        {
        case LEFT_UP:
            beginX = 0;
            beginY = 0;
            break;
        case LEFT_DOWN:
            beginX = 0;
            beginY = h1-h2;
            break;
        case RIGHT_UP:
            beginX = w1-w2;
            beginY = 0;
            break;
        case RIGHT_DOWN:
            beginX = w1-w2;
            beginY = h1-h2;
            break;
        case CENTER:
        default:
            beginX = (w1-w2)/2;
            beginY = (h1-h2)/2;
        }
        
        
       
        // copy only the non-transparent pixels of the tag image
        for(int i = 0; i< w2; i++)
        {
            for(int j = 0; j < h2; j++)
            {
                int c = ita[i + j*w2];
                // Any pixel with nonzero alpha replaces the base pixel outright with no blending,
                // while fully transparent pixels leave the base visible.
                if((c & 0xFF000000) != 0)
                {
                    in.setRGB(beginX+i, beginY+j, c);
                }
            }
        }
        return in;
    }
    
    
    /**
     * Returns a new indexed gray copy. Each pixel's gray is 0.3R+0.59G+0.11B truncated, e.g.
     * (200,100,50) gives 124, and its alpha byte is kept.
     */
    public static BufferedImage gray( BufferedImage bufferedImage)
    {
    	if(null == bufferedImage)
    	{
    		return null;
    	}
    	int w = bufferedImage.getWidth();
    	int h = bufferedImage.getHeight();
    	int n = w * h;
    	int[] iba = new int[n];
    	iba = bufferedImage.getRGB(0, 0, w, h, iba, 0, w);
    	for(int i = 0; i < n; i++)
    	{
    		int red =  (iba[i]&0x00ff0000)>>16;  
            int green = (iba[i]&0x0000ff00)>>8;  
            int blue = iba[i]&0x000000ff;
            
            int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
            // Shifting right and then left by 24 clears the color bits and keeps the top byte
            // exactly, sign extension included.
            iba[i] = ( iba[i] >> 24 ) << 24 | gray << 16 | gray << 8 | gray;  
    	}
    	
    	BufferedImage in = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(
                8, 256, grayColorMap, 0, true, 255, DataBuffer.TYPE_BYTE));
		in.setRGB(0, 0, w, h, iba, 0, w);
		return in;
    }
    
    /**
     * Writes the buffer as a GIF under the user's home directory and reads it back, because SWT
     * builds the Image from a stream. The temporary file is deleted after loading, an IOException
     * yields null, and the uncached result is owned by the caller.
     */
    public static Image getImageFromBuffer(BufferedImage bufferedImage){
        try{
        	File tmpDir = new File(System.getProperty("user.home")+File.separator+SFC.TMP_PATH);
        	if (!tmpDir.isDirectory()) {
                tmpDir.mkdirs();
            }
            File file = File.createTempFile("tmp", ".gif",tmpDir);
            ImageIO.write(bufferedImage,"gif",file);
            FileInputStream fs = new FileInputStream(file);
            Image image = new Image(Display.getCurrent(),fs);
            fs.close();
            file.delete();
            return image;
        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
        
    }
    
    /**
     * Disposes and forgets every cached SWT image, so Images returned earlier by getImage must not
     * be used afterwards; readBufferedImageMap is kept, since BufferedImages need no disposal.
     */
    public static void disposeAllImages()
    {
        Iterator<Image> iterator = imagesMap.values().iterator();
        while(iterator.hasNext())
        {
            iterator.next().dispose();
        }
        
        imagesMap.clear();
        
        iterator = readImagesMap.values().iterator();
        while(iterator.hasNext())
        {
            iterator.next().dispose();
        }
        readImagesMap.clear();
    }
    

	
	
	/**
	 * Combines both palettes into one 256-entry map. The entries are sorted so duplicates sit next
	 * to each other, each run is written once, and the unused slots are set to 0. For example,
	 * base {A,B,C,D} and tag {C,E,F} give the six distinct colors in ascending int order, followed
	 * by 250 zeros.
	 */
	private static int[] getNewColorMap(BufferedImage imageBase, BufferedImage imageTag)
	{
		int mapSizeBase = ((IndexColorModel) imageBase.getColorModel()).getMapSize();
		int[] colorMapBase = new int[mapSizeBase];
		((IndexColorModel) imageBase.getColorModel()).getRGBs(colorMapBase);
		
		int mapSizeTag = ((IndexColorModel) imageTag.getColorModel()).getMapSize();
		int[] colorMapTag = new int[mapSizeTag];
		((IndexColorModel) imageTag.getColorModel()).getRGBs(colorMapTag);
		int n = mapSizeBase + mapSizeTag;
		int[] twoColorMap = new int[n];
		System.arraycopy(colorMapBase, 0, twoColorMap, 0, mapSizeBase);
		System.arraycopy(colorMapTag, 0, twoColorMap, mapSizeBase, mapSizeTag);
		Arrays.sort(twoColorMap);
		
		int[] newColorMap = new int[256];
		int i = 0;
		int mapsLen;
		try{
			for (i = 0, mapsLen=0 ; i < n - 1; i ++) {
    	        if (twoColorMap[i] != twoColorMap[i + 1]) {
    	        	newColorMap[mapsLen] = twoColorMap[i];
    	        	mapsLen ++;
    	        }
    	    }
			newColorMap[mapsLen] = twoColorMap[n-1];
			mapsLen++;
		}catch(Exception e){
			// more than 256 distinct colors: fall back to the fixed palette
			return allColorMap;
		}
		
		
		for(i = mapsLen; i < 256; i++)
		{
			newColorMap[i] = 0;
		}
		
	    return newColorMap;
	}
	
	
	/**
	 * Finds the node's server and, only if it is marked connected, fetches the swRemoteService
	 * stub from its RMI registry on SERVER_SCAN_PORT through an SSL socket factory. A
	 * ConnectException marks the server disconnected, so later calls return null at once; other
	 * failures also yield null.
	 */
	public static ISWObjService getRemoteObject(TreeNode node)
	{
		if(null == node)
		{
			return null;
		}
		ServerNode server = null;
	
			server = StorageRemoteObj.getCurrentServer(node);
		
		if( null == server || ! server.getConnectionStat() )
		{
			return null;
		}
		ISWObjService remoteObj = null;
		String ipAddr = server.getServerAddress();
		try
		{
			Registry registry = LocateRegistry.getRegistry( ipAddr , 
					SWGlobalConstant.SERVER_SCAN_PORT ,
			        new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY,
					        		SFC.JAVA_DLL_CLIENT_KEY,
					        		"changeit"));
			
			remoteObj = (ISWObjService)( registry.lookup("swRemoteService")) ;
			
			return remoteObj;
			
		} catch(ConnectException ce)
		{
			server.setConnectionStat(false);
		}catch(Exception e)
		{
			
		}
		
		return null;
	}
	
}
