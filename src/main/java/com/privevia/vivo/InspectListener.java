/*
 * Gets the result of one order check together with the order number that was checked.
 */
package com.privevia.vivo;

/**
 * Told the outcome of an order check: status 1 when the server confirmed the order, 2 otherwise.
 */
public interface InspectListener {
    void onComplete(int status, String cpOrderNumber);
}
