/*
 * Loads five WAV clips from the application's resources into MMAPI players when constructed, and
 * plays each one on request. Every play method takes the same path: stop the player, set it to
 * play once, realize and prefetch it, then start it. A clip whose player was not created leaves
 * its field null, and its play method then returns without doing anything. All failures are caught
 * and printed, so a sound problem never reaches the caller.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {
	
    /**
     * Each player stays null if its own creation, or any earlier one in the constructor, threw.
     */
    private Player catchingSound = null;
    private Player gameOverSound = null;
    private Player negativeSound = null;
    private Player levelCompleteSound = null;
    private Player bombSound = null;
    public SoundManager(MenuCanvas screen)
    {
        final String contentType="audio/x-wav";
        // All players are created inside one try, so a failure on one resource leaves that player
        // and every player after it null.
        try
        {
            catchingSound = Manager.createPlayer(getClass().getResourceAsStream("/Sound/catching1.wav"), contentType);
            gameOverSound = Manager.createPlayer(getClass().getResourceAsStream("/Sound/gameover3.wav"),contentType);
            negativeSound = Manager.createPlayer(getClass().getResourceAsStream("/Sound/negativeitem2.wav"),contentType);
            levelCompleteSound = Manager.createPlayer(getClass().getResourceAsStream("/Sound/levelcomplete12.wav"),contentType);
            bombSound = Manager.createPlayer(getClass().getResourceAsStream("/Sound/bomb.wav"),contentType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void playCatchSound()
    {
        try
        {
            // A player that is still running is stopped before it is started again; in MMAPI, stop
            // on a player that is not started returns without effect.
            if (catchingSound != null)
                catchingSound.stop();
            try
            {
                if (catchingSound == null)
                {
                    return;
                }
                // A loop count of 1 plays the clip once per call. realize and prefetch return at
                // once when the player has already reached those states, so only the first call
                // pays the loading cost.
                catchingSound.setLoopCount(1);
                catchingSound.realize();
                catchingSound.prefetch();
                catchingSound.start();
            } 
            catch (Exception me)
            {
                // Failures from the state changes or from start land here; the outer catch only
                // sees an exception thrown by stop.
                System.out.println("MediaException in load sound on emulator==>" + me);
            } 
        } catch (Exception e)
        {
            System.out.println("play ex ==> in smash sound " + e);
        }
    }
    
     /**
      * Same stop, realize, prefetch and start sequence as playCatchSound, for the bomb clip.
      */
     public final void playBombSound()
    {
        try
        {
            if (bombSound != null)
                bombSound.stop();
            try
            {
                if (bombSound == null)
                {
                    return;
                }
                bombSound.setLoopCount(1);
                bombSound.realize();
                bombSound.prefetch();
                bombSound.start();
            } 
            catch (Exception me)
            {
                System.out.println("MediaException in load sound on emulator==>" + me);
            } 
        } catch (Exception e)
        {
            System.out.println("play ex ==> in smash sound " + e);
        }
    }

     /**
      * Same sequence as playCatchSound, for the game-over clip.
      */
     public final void playGameOverSound()
    {
        try
        {
            if (gameOverSound != null)
                gameOverSound.stop();
            try
            {
                if (gameOverSound == null)
                {
                    return;
                }
                gameOverSound.setLoopCount(1);
                gameOverSound.realize();
                gameOverSound.prefetch();
                gameOverSound.start();
            } 
            catch (Exception me)
            {
                System.out.println("MediaException in load sound on emulator==>" + me);
            } 
        } catch (Exception e)
        {
            System.out.println("play ex ==> in smash sound " + e);
        }
    }
    
   /**
    * Same sequence as playCatchSound, for the level-complete clip.
    */
   public final void playLevelCompleteSound()
    {
        try
        {
            if (levelCompleteSound != null)
                levelCompleteSound.stop();
            try
            {
                if (levelCompleteSound == null)
                {
                    return;
                }
                levelCompleteSound.setLoopCount(1);
                levelCompleteSound.realize();
                levelCompleteSound.prefetch();
                levelCompleteSound.start();
            } 
            catch (Exception me)
            {
                System.out.println("MediaException in load sound on emulator==>" + me);
            } 
        } catch (Exception e)
        {
            System.out.println("play ex ==> in smash sound " + e);
        }
    }
      /**
       * Same sequence as playCatchSound, for the negative-item clip.
       */
      public final void playNegativeSound()
    {
        try
        {
            if (negativeSound != null)
                negativeSound.stop();
            try
            {
                if (negativeSound == null)
                {
                    return;
                }
                negativeSound.setLoopCount(1);
                negativeSound.realize();
                negativeSound.prefetch();
                negativeSound.start();
            } 
            catch (Exception me)
            {
                System.out.println("MediaException in load sound on emulator==>" + me);
            } 
        } catch (Exception e)
        {
            System.out.println("play ex ==> in smash sound " + e);
        }
    }
}
