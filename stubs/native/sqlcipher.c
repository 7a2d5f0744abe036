/* Stand-in for SQLCipher's native library (libsqlcipher.so, which no registry serves for the JVM): an empty shared
 * library, built for this machine, so that the app's System.loadLibrary("sqlcipher") succeeds. The database work is
 * done by the Java stand-in in net/zetetic/database/, on Android's own SQLite. */
void sqlcipher_stand_in(void) {
}
