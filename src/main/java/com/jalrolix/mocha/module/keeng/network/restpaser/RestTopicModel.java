package com.jalrolix.mocha.module.keeng.network.restpaser;

import com.jalrolix.mocha.module.keeng.model.Topic;

import java.io.Serializable;

/** One topic, chart or singer from the music server: {"code":..., "data":{...}}. */
public class RestTopicModel implements Serializable {
    private int code;
    private Topic data;

    public Topic getData() {
        return data;
    }
}
