package com.zensarel.radiofmapp;

import android.content.Intent;

import org.junit.Test;

/** The README's start command: starts the app against the stub backend and prints what the home tab shows. */
public class StartApp extends AppTestCase {
    @Test
    public void run() {
        start(new Intent());
        System.out.println(waitForText("New releases"));
    }
}
