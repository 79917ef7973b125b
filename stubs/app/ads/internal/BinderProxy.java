// Stand-in for the Play-services base binder proxy: it writes the interface token, makes the
// transaction on the remote binder and reads back a reply or the exception the remote wrote.
package app.ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
   private final IBinder remote;
   private final String descriptor;

   protected BinderProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return remote;
   }

   protected Parcel obtainParcel() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(descriptor);
      return data;
   }

   // Recycles data; the caller recycles the reply it gets. A RemoteException leaves as the
   // RuntimeException that RemoteException.rethrowAsRuntimeException makes of it.
   protected Parcel transactAndRead(int code, Parcel data) {
      Parcel reply = Parcel.obtain();
      try {
         remote.transact(code, data, reply, 0);
         reply.readException();
         return reply;
      } catch (RemoteException e) {
         reply.recycle();
         throw e.rethrowAsRuntimeException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }
   }
}
