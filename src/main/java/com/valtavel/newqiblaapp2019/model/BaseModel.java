/*
 * Subclasses must return an endpoint name that needs no field values, because it is read from an
 * instance that nothing has filled.
 */
package com.valtavel.newqiblaapp2019.model;

/**
 * Base of the server models: Gson fills id, and getQuery reads the endpoint from a throwaway
 * instance made with the public no-arg constructor.
 */
public abstract class BaseModel {
    public String id;

    public BaseModel() {
    }

    public String getId() {
        return id;
    }

    public abstract String getEndPointName();
}
