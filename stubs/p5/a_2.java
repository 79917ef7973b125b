// Stand-in for the maps library's camera-update factory delegate: each call returns the wrapped
// camera update, and may fail with RemoteException.
package p5;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import binderwrapper.ObjectWrapper;

public interface a_2 {
   ObjectWrapper b3(float zoom) throws RemoteException;

   ObjectWrapper v2(LatLng latLng) throws RemoteException;

   ObjectWrapper C0(LatLngBounds bounds, int padding) throws RemoteException;

   ObjectWrapper R0(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;

   ObjectWrapper C3(LatLng latLng, float zoom) throws RemoteException;
}
