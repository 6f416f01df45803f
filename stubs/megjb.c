/* Stand-in for libmegjb, the billing SDK's native library that CmgameApplication.onCreate loads
 * with System.loadLibrary("megjb"). The real library can't be had; this empty one only lets the
 * load succeed. The build compiles it with gcc into target/native/libmegjb.so. */
