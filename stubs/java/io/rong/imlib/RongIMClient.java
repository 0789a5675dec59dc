// Stand-in for io.rong.imlib.RongIMClient of the RongCloud IM SDK 2.x (not served by any registry).
// The app uses it only for its nested types: the error codes, the result and connect callbacks and the
// connection status listener. The client itself is io.rong.imkit.RongIMClientWrapper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public final class RongIMClient {

	private RongIMClient() {
	}

	/** Why a call failed; the app only prints it. */
	public enum ErrorCode {
		/**
		 * Only two of the SDK's many codes; fromValue turns every other number into UNKNOWN.
		 */
		UNKNOWN(-1, "unknown error"),
		PARAMETER_ERROR(33003, "parameter error");

		private final int code;
		private final String msg;

		ErrorCode(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public int getValue() {
			return code;
		}

		public String getMessage() {
			return msg;
		}

		/** The code with this number, or UNKNOWN. */
		public static ErrorCode fromValue(int code) {
			for (ErrorCode e : values()) {
				if (e.code == code) {
					return e;
				}
			}
			return UNKNOWN;
		}

		@Override
		public String toString() {
			return name() + "(" + code + ", " + msg + ")";
		}
	}

	/**
	 * The answer to an asynchronous call. The client reports through onCallback / onFail, which run
	 * on the main thread and hand on to onSuccess / onError (subclasses may override them and call
	 * super, as SplashUI does).
	 */
	public static abstract class ResultCallback<T> {

		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);

		public void onCallback(final T t) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					onSuccess(t);
				}
			});
		}

		public void onFail(int errorCode) {
			onFail(ErrorCode.fromValue(errorCode));
		}

		public void onFail(final ErrorCode errorCode) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					onError(errorCode);
				}
			});
		}
	}

	/** The answer to RongIM.connect: the user id on success, or onTokenIncorrect for a bad token. */
	public static abstract class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	public interface ConnectionStatusListener {

		/**
		 * Four of the SDK's statuses; RongIMClientWrapper never reports
		 * KICKED_OFFLINE_BY_OTHER_CLIENT.
		 */
		enum ConnectionStatus {
			CONNECTED, DISCONNECTED, TOKEN_INCORRECT, KICKED_OFFLINE_BY_OTHER_CLIENT
		}

		void onChanged(ConnectionStatus status);
	}

	/** Runs r now when on the main thread, else posts it there. */
	static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
