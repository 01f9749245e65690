/*
 * Holds an id string and a city string as public fields, and is serializable for plain Java
 * serialization.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;

public class GyProvince implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String city;
}
