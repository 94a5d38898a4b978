/*
 * Unchecked exception for JSON serialization failures, built either around a causing exception or
 * from a plain message.
 */
package com.eltator.gamesdk.net.exception;

public class JsonSeriallizeException extends RuntimeException{

    private static final long serialVersionUID = -4581861165527558640L;

    public JsonSeriallizeException(Exception e){
        super(e);
    }

    public JsonSeriallizeException(String e){
        super(e);
    }
}
