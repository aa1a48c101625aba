/* Stand-in for the ad SDK (no network, no content): the native ad loader builder. */
package c.d.b.a.e.a;

import android.os.RemoteException;

public class OZ {
    public Tb loadListener;
    public Ea options;
    public mZ adListener;

    public void a(Tb loadListener) throws RemoteException {
        this.loadListener = loadListener;
    }

    public void a(Ea options) throws RemoteException {
        this.options = options;
    }

    public void b(mZ adListener) throws RemoteException {
        this.adListener = adListener;
    }

    /** The built loader's settings. */
    public OZ ba() throws RemoteException {
        return this;
    }
}
