/*
 * Loads fixed sets of SWT images from GIFs beside this class when the class is first initialized,
 * on the display current to that thread, and exposes them as static final arrays. The int
 * constants are indices: the UI group indexes uiImages, the HeartBeatTree group uiHaTreeImages,
 * and imgTimepolicy uiSnapImages. disposeImages releases every image, and because the arrays are
 * never refilled, the entries stay disposed after that.
 */
package com.jaldato.ipsan.console.resource.images;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageSharedLibrary
{
    
    // For UI
    public static final int imgNoAppBackgroud = 0;

    public static final int imgTitleAreaDialog = 1;

    public static final int imgMenuConfigSave = 2;
    
    public static final int imgMenuConfigRestore = 3;
    
    public static final int imgScOpen = 4;
    
    public static final int imgScClose = 5;


    // For HeartBeatTree
    public static final int imgNetCard = 0;

    public static final int imgNetCardDisable = 1;

    public static final int imgNetSegment = 2;
    
    public static final int imgNotifyError = 3;

    
    //For Snap image
    public static final int imgTimepolicy =0;
 
    
    
    /**
     * Order must match imgNetCard through imgNotifyError, e.g. imgNetSegment = 2 selects
     * netSegment.gif.
     */
    public final static Image[] uiHaTreeImages =
    {
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("netCard.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("netCardDisable.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("netSegment.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("notify_error.gif")) };

    /**
     * Order matches imgNoAppBackgroud through imgScClose: index 1 is title_banner.gif and index 5
     * is sc_close.gif.
     */
    public final static Image[] uiImages =
    {
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("app_backgroud.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("title_banner.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("config_save.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("config_restore.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("sc_open.gif")),
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("sc_close.gif"))
            };


    public final static Image[] uiSnapImages =
    {
            new Image(Display.getCurrent(), ImageSharedLibrary.class.getResourceAsStream("timepolicy.gif"))
            };

    
    /**
     * A null image raises SWT's null-argument error as an IllegalArgumentException; an image that
     * is already disposed is left alone, so repeated calls do nothing more.
     */
    public static void dispose( Image img )
    {
        if( img == null )
            SWT.error( SWT.ERROR_NULL_ARGUMENT );
        if( !img.isDisposed() )
        {
            img.dispose();
        }
    }


    /**
     * Skipping entries that are already disposed makes a second call do nothing; the arrays keep
     * the disposed images and nothing reloads them.
     */
    public static void disposeImages()
    {
        for( int i = 0; i < uiImages.length; i++ )
        {
            if( !uiImages[i].isDisposed() )
                uiImages[i].dispose();
        }
        for( int i = 0; i < uiHaTreeImages.length; i++ )
        {
            if( !uiHaTreeImages[i].isDisposed() )
                uiHaTreeImages[i].dispose();
        }
        for( int i = 0; i < uiSnapImages.length; i++ )
        {
            if( !uiSnapImages[i].isDisposed() )
                uiSnapImages[i].dispose();
        }
    }

}
