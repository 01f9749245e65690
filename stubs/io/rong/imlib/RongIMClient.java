// Stand-in for RongCloud IMLib's RongIMClient (io.rong, not served; IM host service): the connection callback
// and the error codes the stand-in reports, there being no IM server to connect to.
package io.rong.imlib;

public class RongIMClient {

    /** Why a connection failed. */
    public enum ConnectionErrorCode {
        /**
         * Only this value exists in this stub, while IMLib reports many connection error codes.
         */
        RC_NET_UNAVAILABLE
    }

    /** Why a call failed. */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    /** State of the local message database; the stand-in opens none, so none is reported. */
    public enum DatabaseOpenStatus {
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }
}
