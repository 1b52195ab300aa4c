/* Stand-in for FMOD's sound library libfmodex: the Java side only loads it, so it is empty. */
