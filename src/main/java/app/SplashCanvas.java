/*
 * Shows a logo and a progress bar while the game starts, then hands control to the menu.
 * Construction loads the shared images through ImageLoader and creates the MenuCanvas. It then
 * starts a timer with a RepaintTask and launches a SplashTask thread. Each paint advances
 * frameCounter, and after logoFrames paints the timer is cancelled and menu.start() is called.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//The SplashScreen class.
public final class SplashCanvas extends Canvas
{

    /* objects */    
    public StartMidlet midlet;    
    private MenuCanvas menu;    
     
     
    /* variables */
    private Image logoImage;
    private Timer timer;    
    private int frameCounter = 0;    
    private static boolean initialized = false;    

   	 private int logoFrames = 4;
    
    //The constructor.
    public SplashCanvas(StartMidlet mid) 
    {    
        midlet = mid;       
        setFullScreenMode(true);   
     
        // Runs first, so the static images are loaded before MenuCanvas is built and before the
        // timer and thread start.
        new ImageLoader();
        try {
            logoImage  = Image.createImage("/logo" + ".png");        
        }  
        catch (IOException e) {
            e.printStackTrace();
        }                                      
       
        menu = new MenuCanvas(this);       
    	
    	if(timer == null) {
            timer = new Timer();
            // The first repaint comes after 100 ms and then one each second, so the four logo
            // frames take about four seconds unless other repaints occur.
            timer.schedule(new RepaintTask(this), 100, 1000);         
        }

    	try
        {        	
        	//Starting a thread.
            (new Thread(new SplashTask(this))).start();
        }
        catch (Exception e) 
        {
            System.out.println("tInitLangData: Exception Found = " + e);
        }       
    }
   
                 
    //Paint operation.
    public final void paint(Graphics  g) 
    {         
    	int loaderX = 20;
        int loaderWidth = getWidth() - 2 * loaderX;	
    	// This is the bar width added per paint. For example, a width
    	// of 240 gives loaderWidth 200 and a step of 50. The fill of 50 × frameCounter then
    	// reaches the full 200 when frameCounter is 4.
    	int step = loaderWidth / logoFrames;
    	
        //Initializing.
        g.setColor(0xffffff);  
        g.fillRect(0,0,getWidth(), getHeight());    
        
        
      	 // frameCounter counts paints, not timer ticks, so any repaint, including one the system
      	 // requests, moves the splash forward.
      	 if((frameCounter >= 0) && (frameCounter < logoFrames) ) {
       		 
           	g.drawImage(logoImage,getWidth()/2,getHeight()/2, Graphics.HCENTER|Graphics.VCENTER);
           	
       	 }
       	 else {
       		 
                         // The null check keeps cancel from running twice, since this branch is
                         // reached on every paint once frameCounter reaches logoFrames.
                         if(timer != null) 
                         {
				timer.cancel();
                                 timer = null;
			}
       		 
	         menu.start();
       	 }
       	 g.setColor(0x306587);
		 g.drawRect(loaderX, getHeight()-loaderX, loaderWidth, 15);
		 g.setColor(0xCC9900);
		 g.fillRect(loaderX + 1, getHeight()-(loaderX -1), step * frameCounter, 14);

        frameCounter++;        
		
    }

    //Key Pressed operation.
    public final void keyPressed(int key)
    {                       
                        
      
    }
   
     
   
    //Repaint operation.
    public final void requestRepaint()
    {
    	// repaint only queues a request; paint runs later on the UI thread.
    	repaint();
    }


}
