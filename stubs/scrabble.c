/*
 * Stand-in for the native board engine (libscrabble) and its JNI layer (libJNItestscrabble),
 * which are not part of this project. It is built into both libraries so that
 * JNItestscrabble's static block loads them and its main runs; it defines none of the
 * class's native methods.
 */
