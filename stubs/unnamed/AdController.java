/*
 * Stand-in for the phone's ad library's ad loader, which is not this project's code and is not
 * available here. It fetches nothing: the banner bars of ControlPad stay blank.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AdController
{
    public boolean started = false;

    public AdController(MIDlet midlet, String topAdId, String bottomAdId, Displayable screen)
    {
    }

    /** Would start loading the ads; here it only marks the loader started. */
    public final void start()
    {
        started = true;
    }
}
