/*
 * Maps Linux errno numbers to the messages strerror gives them, using a table of name, number and
 * message triples that getDescription scans.
 */
package org.renvitia.core.exception;

/**
 * The errno values of Linux, their Errno class names and the messages strerror gives them.
 */
public final class ErrnoDescriptions {

    /**
     * Each row is {String name, Integer number, String message}. Row order does not matter,
     * because lookup scans every row. The numbers jump from 40 to 95, so values such as 41 have no
     * row.
     */
    public static final Object[][] ERRNOS = {
            { "EPERM", 1, "Operation not permitted" },
            { "ENOENT", 2, "No such file or directory" },
            { "ESRCH", 3, "No such process" },
            { "EINTR", 4, "Interrupted system call" },
            { "EIO", 5, "Input/output error" },
            { "ENXIO", 6, "No such device or address" },
            { "E2BIG", 7, "Argument list too long" },
            { "ENOEXEC", 8, "Exec format error" },
            { "EBADF", 9, "Bad file descriptor" },
            { "ECHILD", 10, "No child processes" },
            { "EAGAIN", 11, "Resource temporarily unavailable" },
            { "ENOMEM", 12, "Cannot allocate memory" },
            { "EACCES", 13, "Permission denied" },
            { "EFAULT", 14, "Bad address" },
            { "ENOTBLK", 15, "Block device required" },
            { "EBUSY", 16, "Device or resource busy" },
            { "EEXIST", 17, "File exists" },
            { "EXDEV", 18, "Invalid cross-device link" },
            { "ENODEV", 19, "No such device" },
            { "ENOTDIR", 20, "Not a directory" },
            { "EISDIR", 21, "Is a directory" },
            { "EINVAL", 22, "Invalid argument" },
            { "ENFILE", 23, "Too many open files in system" },
            { "EMFILE", 24, "Too many open files" },
            { "ENOTTY", 25, "Inappropriate ioctl for device" },
            { "ETXTBSY", 26, "Text file busy" },
            { "EFBIG", 27, "File too large" },
            { "ENOSPC", 28, "No space left on device" },
            { "ESPIPE", 29, "Illegal seek" },
            { "EROFS", 30, "Read-only file system" },
            { "EMLINK", 31, "Too many links" },
            { "EPIPE", 32, "Broken pipe" },
            { "EDOM", 33, "Numerical argument out of domain" },
            { "ERANGE", 34, "Numerical result out of range" },
            { "EDEADLK", 35, "Resource deadlock avoided" },
            { "ENAMETOOLONG", 36, "File name too long" },
            { "ENOLCK", 37, "No locks available" },
            { "ENOSYS", 38, "Function not implemented" },
            { "ENOTEMPTY", 39, "Directory not empty" },
            { "ELOOP", 40, "Too many levels of symbolic links" },
            { "ENOTSUP", 95, "Operation not supported" },
            { "EADDRINUSE", 98, "Address already in use" },
            { "ECONNRESET", 104, "Connection reset by peer" },
            { "ETIMEDOUT", 110, "Connection timed out" },
            { "ECONNREFUSED", 111, "Connection refused" },
    };

    /**
     * Returns the message of the first row whose number equals errno. For example, 13 gives
     * "Permission denied". Any number without a row, such as 41, 0 or -1, falls through to the
     * generic text.
     */
    public static String getDescription(int errno) {
        for (Object[] entry : ERRNOS) {
            // The cast unboxes the Integer in column 1. A row with any other type there would
            // throw ClassCastException.
            if ((int) entry[1] == errno) {
                return (String) entry[2];
            }
        }
        // Built from the number, so 41 gives "Unknown error 41". This method never returns null.
        return "Unknown error " + errno;
    }

}
