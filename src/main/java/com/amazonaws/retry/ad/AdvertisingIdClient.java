package com.amazonaws.retry.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service. Blocks: call it off
 * the main thread. Throws when the service is missing or does not answer.
 */
public class AdvertisingIdClient {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        /** The advertising id. */
        public String getId() {
            return id;
        }

        /** Whether the user limited ad tracking. */
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // A one-slot array lets the connection callback hand the binder back to this method.
        final IBinder[] binder = new IBinder[1];
        // onServiceConnected runs on the main thread, so waiting here on that thread would always
        // time out.
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not available");
        }
        try {
            // Waits at most 10 seconds; a timeout and a null binder both end in IOException.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("advertising id service did not connect");
            }
            // Transaction 1 gives the id and transaction 2 the tracking flag, read as true when
            // nonzero.
            return new AdInfo(transact(binder[0], 1, 0).readString(), transact(binder[0], 2, 1).readInt() != 0);
        } finally {
            // Runs on every path after a successful bind, timeouts and failed transactions
            // included.
            context.unbindService(connection);
        }
    }

    /**
     * Only code 2 writes an argument after the interface token. The reply is returned unrecycled
     * so the caller can still read it.
     */
    private static Parcel transact(IBinder binder, int code, int arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (code == 2) {
            data.writeInt(arg);
        }
        binder.transact(code, data, reply, 0);
        reply.readException();
        data.recycle();
        return reply;
    }
}
