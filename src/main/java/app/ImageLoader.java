/*
 * Loads every image the game uses from the application's resources into static fields, all inside
 * the constructor, so the images can be read through the class afterwards without keeping the
 * instance. Loading runs in one sequence inside a single try block: the first failing resource
 * stops the rest, and the error is only printed.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    
    /* objects */    
    public static Image moreAppsButton, mainPageBackground, soundOnIcon, soundOffIcon, exitButton, helpButton, infoButton,
                                backImage, pandaAnimation, background1, background2, background3, flagImage, 
                                newButton, homeButton, playButton, pauseButton, retryButton, nextButton,
                                menuBackground, yesButton, noButton, lifeImage,
                                tapText, levelCompleteText, levelFailText, gameCompleteText, pauseText, pauseDeadText,
                                transparentImage;
    /**
     * Protected fields are visible only to the package and subclasses; soundOnButton and
     * soundOffButton are also the sources of the two 40 by 40 icons made further down.
     */
    protected static Image plus100Image, tileBackground, pandaSprite, coinsImage, soundOnButton, soundOffButton;
    
    /**
     * Holds the ten frames /animation/1.png to /animation/10.png at indexes 0 to 9; it is filled
     * last, so if an earlier load fails it keeps its previous value, null on the first
     * construction.
     */
    private static Image animationFrames[];
    
    //The consturctor.
    protected ImageLoader() {
    
        try {
            System.out.println("Loading Images ...");
            // Image.createImage throws IOException when a resource path is missing or cannot be
            // decoded; control then jumps to the catch, and every field assigned after the failing
            // line keeps its previous value, null on the first construction.
            transparentImage = Image.createImage("/trans" + ".png");
            
            background1 = Image.createImage("/backgrounds/bg-1" + ".jpg");
            background2 = Image.createImage("/backgrounds/bg-2" + ".jpg");
            background3 = Image.createImage("/backgrounds/bg-3" + ".jpg");
            mainPageBackground = Image.createImage("/backgrounds/main-page" + ".jpg");
            
            tileBackground = Image.createImage("/backgrounds/bg_tile" + ".png");
            
            newButton = Image.createImage("/buttons/new" + ".png");
            
            coinsImage = Image.createImage("/characters/coins" + ".png");
            plus100Image = Image.createImage("/plus100" + ".png");
            
            lifeImage = Image.createImage("/characters/life" + ".png");
            
            tapText = Image.createImage("/buttons/txt-Tap" + ".png");
            levelFailText = Image.createImage("/buttons/txt-LevFail" + ".png");
            levelCompleteText = Image.createImage("/buttons/txt-LevComp" + ".png");
            gameCompleteText = Image.createImage("/buttons/txt-Gcomp" + ".png");
            pauseText = Image.createImage("/buttons/txt-Pause" + ".png");
            pauseDeadText = Image.createImage("/buttons/txt-Pdead" + ".png");
            
            soundOnButton = Image.createImage("/buttons/btn-soundon" + ".png");
            soundOffButton = Image.createImage("/buttons/btn-soundoff" + ".png");
            exitButton = Image.createImage("/buttons/btn-exit" + ".png");
            pauseButton = Image.createImage("/buttons/pause" + ".png");
            homeButton = Image.createImage("/buttons/btn-home" + ".png");
            playButton = Image.createImage("/buttons/play" + ".png");
            yesButton = Image.createImage("/buttons/yesbutton" + ".png");
            noButton = Image.createImage("/buttons/nobutton" + ".png");
            
            menuBackground = Image.createImage("/buttons/menu_Bg" + ".png");
            nextButton = Image.createImage("/buttons/next" + ".png");
            retryButton = Image.createImage("/buttons/retry" + ".png");
            moreAppsButton = Image.createImage("/buttons/btn-moreApps" + ".png");
            helpButton = Image.createImage("/buttons/btn-help" + ".png");
            infoButton = Image.createImage("/buttons/btn-info" + ".png");
            // Must come after soundOnButton and soundOffButton are loaded, because the scaling
            // reads them; each icon is requested from GameCanvas.scaleImage at 40 by 40.
            soundOnIcon = GameCanvas.scaleImage(40, 40, soundOnButton);
            soundOffIcon = GameCanvas.scaleImage(40, 40, soundOffButton);
            
            Image.createImage("/characters/bubble" + ".png");
            flagImage = Image.createImage("/characters/flag" + ".png");
           pandaSprite = Image.createImage("/characters/panda-spt" + ".png");
           pandaAnimation = Image.createImage("/characters/pandaAnim" + ".png");
           backImage = Image.createImage("/back" + ".png");
           System.out.println("Testing 222");
           
           animationFrames = new Image[10];
           // frameCount runs from 1 to 10 to match the file names, while the array index is
           // frameCount - 1, so frame 1 lands at index 0 and frame 10 at index 9.
           for(int frameCount = 1; frameCount <= 10; frameCount++)
           animationFrames[frameCount-1] = Image.createImage("/animation/" + frameCount + ".png");}
        catch (IOException ioe) {
            ioe.printStackTrace();        
        }
        catch (Exception e) {
            // Catches any other exception, such as a runtime exception from GameCanvas.scaleImage;
            // loading also stops at that point and the error is only printed.
            e.printStackTrace();        
        }
    }
    
}
