/*
 * Unchecked exception for a bad URL; unlike java.net.MalformedURLException it extends
 * RuntimeException, so callers need not catch it.
 */
package com.eltator.gamesdk.net.exception;

public class MalformedURLException extends RuntimeException{

    private static final long serialVersionUID = -6578270022525782986L;

    public MalformedURLException(Exception e){
        super(e);
    }

    public MalformedURLException(String e){
        super(e);
    }
}
