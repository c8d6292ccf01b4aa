/* Stand-in for the WiEngine native libraries (wiengine, wisound, wiengine_binding): empty, so that
   MainActivity's System.loadLibrary calls succeed; the Java stand-in in stubs/com/wiyun does the work. */
