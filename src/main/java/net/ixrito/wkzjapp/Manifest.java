package net.ixrito.wkzjapp;

public final class Manifest {

	public static final class permission {
		/**
		 * Permission names are scoped to the net.ixrito.student package, not to this class's own
		 * package.
		 */
		public static final String JPUSH_MESSAGE = "net.ixrito.student.permission.JPUSH_MESSAGE";

		public static final String BroadCastReceiver = "net.ixrito.student.BroadCastReceiver";
	}

}
