/*
 * Lets a client call the audio service either in its own process or through a Binder. Stub runs
 * inside the service: asInterface hands back the object itself when it is local, otherwise wraps
 * the binder in Proxy. Proxy writes the interface token and any argument into a Parcel and
 * transacts; Stub.onTransact checks the token, dispatches on the code and writes the reply. Both
 * sides must agree on the codes and on the argument layout.
 */
package com.cylario.software.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cylario.software.entity.AudioInfo;

/**
 * The audio service's interface, as aidl would give it (written by hand: the build has no aidl
 * tool). getCurrentIndex() reports the player's state, AudioPlayerService.STATE_*.
 */
public interface AudioPlayer extends IInterface {
    int getCurrentIndex() throws RemoteException;

    void stop() throws RemoteException;

    void playPrevious() throws RemoteException;

    void pause() throws RemoteException;

    void setCurrentAudio(AudioInfo audioInfo) throws RemoteException;

    abstract class Stub extends Binder implements AudioPlayer {
        /**
         * Proxy writes this as the token and onTransact checks it with enforceInterface, so both
         * sides must use the same string or the call is refused.
         */
        private static final String DESCRIPTOR = "com.cylario.software.service.AudioPlayer";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION and onTransact relies on this
         * unbroken range, so a new method needs the next number after setCurrentAudio and a
         * widened range check.
         */
        static final int TRANSACTION_getCurrentIndex = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_playPrevious = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setCurrentAudio = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AudioPlayer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object without any parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AudioPlayer) {
                return (AudioPlayer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and carries no token, so it is
            // answered before enforceInterface runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the five handled ones go to Binder's own handling.
            if (code < TRANSACTION_getCurrentIndex || code > TRANSACTION_setCurrentAudio) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getCurrentIndex:
                    // Only this case returns a value, so it writes the whole reply itself and
                    // returns instead of reaching the shared writeNoException below.
                    int state = getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case TRANSACTION_stop:
                    stop();
                    break;
                case TRANSACTION_playPrevious:
                    playPrevious();
                    break;
                case TRANSACTION_pause:
                    pause();
                    break;
                default:
                    // Only setCurrentAudio is left once the range check has passed. A leading int
                    // of 0 means a null AudioInfo; any other value means the AudioInfo's fields
                    // follow, in the order Proxy.call writes them.
                    setCurrentAudio(data.readInt() != 0 ? AudioInfo.CREATOR.createFromParcel(data) : null);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements AudioPlayer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one call and returns the reply after readException has rethrown any exception
             * the service reported; the caller reads any result and recycles the reply, while data
             * is recycled here in every case. withAudio adds the flag int and the AudioInfo that
             * setCurrentAudio needs.
             */
            private Parcel call(int code, AudioInfo audioInfo, boolean withAudio) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withAudio) {
                        data.writeInt(audioInfo != null ? 1 : 0);
                        if (audioInfo != null) {
                            audioInfo.writeToParcel(data, 0);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public int getCurrentIndex() throws RemoteException {
                // The service's state (0, 3 or 4 in AudioPlayerService) is the reply's one int.
                Parcel reply = call(TRANSACTION_getCurrentIndex, null, false);
                int state = reply.readInt();
                reply.recycle();
                return state;
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, null, false).recycle();
            }

            @Override
            public void playPrevious() throws RemoteException {
                call(TRANSACTION_playPrevious, null, false).recycle();
            }

            @Override
            public void pause() throws RemoteException {
                call(TRANSACTION_pause, null, false).recycle();
            }

            @Override
            public void setCurrentAudio(AudioInfo audioInfo) throws RemoteException {
                call(TRANSACTION_setCurrentAudio, audioInfo, true).recycle();
            }
        }
    }
}
