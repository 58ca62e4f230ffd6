/*
 * The MIDlet entry point. Its constructor builds the image loader, the settings store, the
 * display, a MidletContext and a ControlPad bound to the context's menu canvas, configures the
 * pad, creates the ad controller and shows the context. startApp only starts the ad controller.
 * destroyApp writes settings back only when more levels are unlocked than were stored, and
 * loadSettings copies stored values into MenuCanvas and Config.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdController;
import unnamed.ControlPad;

public class StartMidlet extends MIDlet
{
		public ImageLoader images;
		private ControlPad controlPad;
		private  AdController adController ;    
		public MidletContext midletContext;
		public SettingsStore saveData;	
		int offsetX = 80;
		int offsetY = 60;
		public Display display;
		public int screenWidth=240;
		public int screenHeight=400;

		public StartMidlet() {
    	
		// ImageLoader's constructor fills the static image fields read by MenuButtons.setup and
		// HelpCanvas.paint, so it runs first.
		images=new ImageLoader();
		saveData=new SettingsStore();
		display = Display.getDisplay(this);		
		
		 this.midletContext = new MidletContext(this);
		 // Needs midletContext already built, since it takes the context's menu canvas.
		 this.controlPad = new ControlPad(this, midletContext.menuCanvas);
        
        // Uses the same 240x400 size as the screenWidth and screenHeight defaults.
        ControlPad.configure(240,400,2,400);
        
        this.adController = new AdController(this, "YOUR_AD_ID_1", "YOUR_AD_ID_2", midletContext);
        
        display.setCurrent(midletContext);
    }
	
	public void startApp() {
            
        this.adController.start();
    }
    
		public final void showStartScreen() {
		        this.switchTo(ControlPad.menuScreen());
		    }
		
		public final void stopGame() {

				this.controlPad.stopTimers();

		    }
		
		public static void clearGame() {
		        
		     ControlPad.clearAll();
		   		    }
		
		/**
		 * switchTo and showScreen both set the given screen as current on the saved Display.
		 */
		public final void switchTo(Displayable screen) {
        this.display.setCurrent(screen);
    }
    
	public final void showScreen(Displayable screen) {
        this.display.setCurrent(screen);
    }
    
		public void pauseApp() {
		
		}
	
		public void destroyApp(boolean uncond) {
		
		// For example, stored 3 and unlocked 5 saves 5 with the current sound and vibration flags;
		// an equal or lower count saves nothing, so option changes are written here only together
		// with new progress.
		int maxLevel=MenuCanvas.unlockedLevels;	
	
			if(saveData.maxLevelUnlocked<maxLevel){
				
				saveData.saveOptions(maxLevel,Config.soundOn,Config.vibrationOn);				
				System.out.println("max Level Unlocked-------->" + maxLevel);	
			}
		try
		{
			// Exceptions from notifyDestroyed are ignored.
			notifyDestroyed();
		}
		catch (Exception e)
		{
		}
	}
    
		
    public final void loadSettings() {

      // Loads from the store first, so the fields copied below hold the stored values.
      saveData.loadOptions();
      MenuCanvas.unlockedLevels=saveData.maxLevelUnlocked;
      Config.soundOn=saveData.soundOn ;         
      Config.vibrationOn=saveData.vibrationOn;
      System.out.println("StartMidlet.readRMSDataLevel()>>>isSound On//" + Config.soundOn);
      System.out.println("StartMidlet.readRMSDataLevel()>>>isVibration On//" + Config.vibrationOn);
      }



}
