// The agent's own copy of Gson: parses with the served com.google.gson.JsonParser.
package com.networkbench.com.google.gson;

import java.io.Reader;

public final class JsonParser {

    public JsonElement parse(String json) {
        // Parses the whole text with the served parser and wraps the root; malformed JSON throws
        // the served JsonSyntaxException, as in the Reader and static forms.
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }

    public JsonElement parse(Reader json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseReader(json));
    }

    public static JsonElement parseString(String json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }
}
