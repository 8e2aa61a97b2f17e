/*
 * Stand-in for libmegjb.so, the native library of the carrier's billing SDK that
 * CmgameApplication loads at process start. The real library belongs to that SDK and is not
 * shipped here; this one is empty, so that the load succeeds and nothing else is claimed.
 */
