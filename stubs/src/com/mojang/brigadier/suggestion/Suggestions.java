// Stand-in for Mojang Brigadier: a sorted, duplicate-free list of suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(Collection<Suggestion> suggestions) {
        Set<Suggestion> sorted = new TreeSet<>(
                Comparator.comparing(Suggestion::getText).thenComparingInt(Suggestion::getStart));
        sorted.addAll(suggestions);
        list = List.copyOf(sorted);
    }

    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /**
     * Input is ignored, unlike Brigadier, which widens suggestions to a shared range and sorts
     * ignoring case.
     */
    public static Suggestions merge(String input, Collection<Suggestions> suggestions) {
        List<Suggestion> all = new ArrayList<>();
        for (Suggestions s : suggestions) all.addAll(s.list);
        return new Suggestions(all);
    }
}
