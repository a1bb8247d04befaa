/* Stand-in for the native GIF decoder library: an empty shared library, so that
   System.loadLibrary("pl_droidsonroids_gif") succeeds on the host. It decodes nothing. */
