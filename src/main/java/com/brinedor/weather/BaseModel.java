package com.brinedor.weather;

/**
 * The base of the models read from the weather service's JSON.
 */
public class BaseModel {
}
