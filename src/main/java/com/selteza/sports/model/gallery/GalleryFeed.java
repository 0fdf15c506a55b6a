package com.selteza.sports.model.gallery;

/**
 * A gallery endpoint's reply: a response with a message and the payload holding the gallery.
 */
public class GalleryFeed {

    /**
     * May be null; check it before reading the message or payload.
     */
    private Response response;

    /**
     * @return The response
     */
    public Response getResponse() {
        return response;
    }

    /**
     * Static, so it can be created without a GalleryFeed instance.
     */
    public static class Response {

        private String message;
        private Payload payload;

        /**
         * @return The message, "Success" when the gallery came back
         */
        public String getMessage() {
            return message;
        }

        /**
         * @return The payload
         */
        public Payload getPayload() {
            return payload;
        }
    }

}
