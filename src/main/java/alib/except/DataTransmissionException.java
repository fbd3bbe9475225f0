package alib.except;

/**
 * An exception relating to a problem sending or receiving data.
 */
public class DataTransmissionException extends Exception {

    /** Constructor. */
    public DataTransmissionException(String message) {
        super(message);
    }

    /** Constructor. */
    public DataTransmissionException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Constructor. */
    public DataTransmissionException(Throwable cause) {
        super(cause);
    }

}
