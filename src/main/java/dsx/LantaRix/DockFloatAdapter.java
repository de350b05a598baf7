/*
 * Gives empty bodies for all three DockFloatListener callbacks, so subclasses override only those
 * they need.
 */
package dsx.LantaRix;

public class DockFloatAdapter implements DockFloatListener {

    public void dockStyleChanged(int newDockStyle) {
    }

    public void hidden() {
    }

    public void shown() {
    }
}
