// Stand-in for Brigadier's Suggestions: the list of completion texts for the token being typed.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    /**
     * Brigadier's getList holds Suggestion objects, not strings.
     */
    public List<String> getList() {
        return list;
    }
}
