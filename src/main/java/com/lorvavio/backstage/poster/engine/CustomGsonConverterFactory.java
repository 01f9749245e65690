/*
 * Builds a Retrofit converter factory over a Gson set to lenient parsing.
 */
package com.lorvavio.backstage.poster.engine;

import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the poster host, whose replies are not always strict JSON, so Gson reads
 * them leniently.
 */
public class CustomGsonConverterFactory {

    /**
     * Each call creates a new Gson and a new factory.
     */
    public static Converter.Factory create() {
        return GsonConverterFactory.create(new GsonBuilder().setLenient().create());
    }
}
