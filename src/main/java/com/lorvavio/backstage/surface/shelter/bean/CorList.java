/*
 * Holds a text-detection result: a language string, a request id and a list of Data entries, each
 * carrying one detected text string. It is a plain getter/setter holder with no logic.
 */
package com.lorvavio.backstage.surface.shelter.bean;

import java.util.List;

public class CorList{
    private String Language;
    private String RequestId;
    private List<Data> TextDetections;

    public List<Data> getTextDetections() {
        return TextDetections;
    }
    
    public void setTextDetections(List<Data> textDetections) {
        TextDetections = textDetections;
    }
    
    public String getLanguage() {
        return Language;
    }
    
    public void setLanguage(String language) {
        Language = language;
    }
    
    public String getRequestId() {
        return RequestId;
    }
    
    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing CorList and
     * cannot be created without one.
     */
    public class Data {
        private String DetectedText;

        public String getDetectedText() {
            return DetectedText;
        }

        public void setDetectedText(String detectedText) {
            DetectedText = detectedText;
        }
    }
    
}
