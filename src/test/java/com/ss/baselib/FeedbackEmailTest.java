/*
 * Sends feedback and an email address through UnityTool, then checks both the request StubServer
 * received and the Boolean the listener gets. The listener adds to a blocking queue, so the test
 * waits on poll with a timeout instead of idling the main looper. A poll that times out returns
 * null and fails the equals check.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.baselib.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Feedback and email reach the server, and the listener hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEmailTest extends TestEnv {

    @Test
    public void feedbackAndEmailReachTheServer() throws InterruptedException {
        // Capacity two covers the two results each test expects; add throws if the queue is full.
        BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);
        UnityTool.feedback("the game is fun", results::add);
        assertEquals(Boolean.TRUE, results.poll(10, TimeUnit.SECONDS));
        // Feedback travels as an exact JSON body, while the email goes as the email query
        // parameter.
        assertTrue(StubServer.received("rest/v1/feedback").stream()
                .anyMatch(r -> r.body.equals("{\"content\":\"the game is fun\"}")));

        UnityTool.email("player@example.com", results::add);
        assertEquals(Boolean.TRUE, results.poll(10, TimeUnit.SECONDS));
        assertTrue(StubServer.received("rest/v1/email").stream()
                .anyMatch(r -> "player@example.com".equals(r.query.get("email"))));
    }

    @Test
    public void listenersHearFailureWhenTheServerAnswersAnError() throws InterruptedException {
        BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);
        // the first try and the three retries all fail
        StubServer.failNext("rest/v1/feedback", 4);
        UnityTool.feedback("broken", results::add);
        // Waits longer than in the success case, since all four attempts must fail before the
        // listener hears FALSE.
        assertEquals(Boolean.FALSE, results.poll(15, TimeUnit.SECONDS));

        // Failures are queued per path, so the email path needs its own four.
        StubServer.failNext("rest/v1/email", 4);
        UnityTool.email("player@example.com", results::add);
        assertEquals(Boolean.FALSE, results.poll(15, TimeUnit.SECONDS));
    }
}
