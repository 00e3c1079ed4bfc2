/*
 * Robolectric tests for classes in com.quatano.ads. The first two tests drive the reactive
 * operator wrappers with known sources and check what reaches a TestSubscriber. The loader test
 * saves JSON configs through ConfigCache and points FeedLoader, RewardVideoLoader and
 * SplashAdLoader at them; a proxy listener records each callback. The last test checks
 * AlignmentPattern arithmetic and the fixed parts of UserAgentBuilder.USER_AGENT. Each test builds
 * its own inputs and shares no state with the others.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.quatano.ads.AdListeners;
import com.quatano.ads.AlignmentPattern;
import com.quatano.ads.ConfigCache;
import com.quatano.ads.FeedAd;
import com.quatano.ads.FeedLoader;
import com.quatano.ads.FlowableSubscribeOn;
import com.quatano.ads.NeverFlowable;
import com.quatano.ads.OnErrorResumeMaybe;
import com.quatano.ads.RetryWhenFlowable;
import com.quatano.ads.RewardVideoLoader;
import com.quatano.ads.SkipLastTimedFlowable;
import com.quatano.ads.SplashAd;
import com.quatano.ads.SplashAdLoader;
import com.quatano.ads.SwitchMapCompletableOperator;
import com.quatano.ads.UnsubscribeOnMaybe;
import com.quatano.ads.UserAgentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {

    @Test
    public void flowableOperatorsGiveTheirItems() {
        // The trampoline scheduler runs the subscription on the calling thread, so all five items
        // are in place before assertResult runs.
        new FlowableSubscribeOn<>(Flowable.range(1, 5), Schedulers.trampoline(), true)
                .test().assertResult(1, 2, 3, 4, 5);

        AtomicInteger tries = new AtomicInteger();
        // defer re-runs the supplier on each subscription: tries 1 and 2 emit an error, and try 3
        // emits 9. take(5) on the error stream allows up to five resubscriptions.
        Flowable<Integer> failsTwice = Flowable.defer(() -> tries.incrementAndGet() < 3
                ? Flowable.<Integer>error(new IllegalStateException()) : Flowable.just(9));
        new RetryWhenFlowable<>(failsTwice, errors -> errors.take(5)).test().assertResult(9);
        // One first subscription plus two retries.
        assertEquals(3, tries.get());

        TestScheduler clock = new TestScheduler();
        PublishProcessor<Integer> source = PublishProcessor.create();
        // Window of one second, buffer size 16, no delayed errors, with time taken from the manual
        // clock. Item 1 arrives at t=0 and completion comes at t=2s, so it is older than the
        // window and gets through. Item 2 arrives at t=2s, inside the last second, so it is
        // skipped.
        TestSubscriber<Integer> skipLast = new SkipLastTimedFlowable<>(source, 1, TimeUnit.SECONDS, clock, 16, false).test();
        source.onNext(1);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        source.onNext(2);
        source.onComplete();
        skipLast.assertResult(1);

        // The subscriber does get a subscription, but no item or terminal event follows.
        TestSubscriber<Object> never = NeverFlowable.INSTANCE.test();
        never.assertNoValues().assertNotComplete();
        assertTrue(never.hasSubscription());
    }

    @Test
    public void maybeAndCompletableOperatorsGiveTheirResults() {
        new UnsubscribeOnMaybe<>(Maybe.just(7), Schedulers.trampoline()).test().assertResult(7);
        // The resume function's Maybe stands in for the error, so 42 is the result.
        new OnErrorResumeMaybe<Integer>(Maybe.error(new IllegalStateException()), e -> Maybe.just(42))
                .test().assertResult(42);
        // When the resume function itself throws, the test expects both the original error and the
        // new one, wrapped together in a CompositeException.
        new OnErrorResumeMaybe<Integer>(Maybe.error(new IllegalStateException()), e -> {
            throw new IllegalArgumentException();
        }).test().assertError(CompositeException.class);

        List<Integer> inner = new ArrayList<>();
        // fromAction completes synchronously, so each inner Completable finishes before the next
        // value switches in and none is cancelled. That gives 1, 2, 3 in order, and the second
        // operator appends 4 to the same list.
        new SwitchMapCompletableOperator<>(Observable.fromArray(1, 2, 3),
                i -> Completable.fromAction(() -> inner.add(i)), false).test().assertComplete();
        new SwitchMapCompletableOperator<>(Observable.just(4),
                i -> Completable.fromAction(() -> inner.add(i)), false).test().assertComplete();
        assertEquals(List.of(1, 2, 3, 4), inner);
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[args.length - 1])));
    }

    @Test
    public void loadersAnswerTheirListenerWhenAnEntryIsSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> feed = new ArrayList<>();
        // A switched-on feed config with indexes [0,1] and two ads, one on platform "1" and one on
        // "2". The listener must receive exactly one callback, onError with "no fill", and nothing
        // else.
        ConfigCache.save(activity, "feed", "{\"switchState\":1,\"indexes\":[0,1],\"ads\":["
                + "{\"platform\":\"1\",\"params\":{\"adType\":1}},{\"platform\":\"2\",\"params\":{\"adType\":0}}]}");
        FeedLoader feedLoader = new FeedLoader();
        feedLoader.setListener(recorder(AdListeners.FeedListener.class, feed));
        feedLoader.load(activity, "feed", 1, 300, 200);
        assertEquals(List.of("onError no fill"), feed);
        feed.clear();
        // The same key is overwritten with an entry whose params is a string instead of an object.
        // The result must still be a single "no fill" error.
        ConfigCache.save(activity, "feed", "{\"switchState\":1,\"indexes\":[0],\"ads\":[{\"params\":\"unreadable\"}]}");
        feedLoader.load(activity, "feed", 1, 300, 200);
        assertEquals(List.of("onError no fill"), feed);

        // A grouped config shared by the reward and splash loaders. The first entry's params is a
        // string, and the second has an adId and a params object with platform "1" and unitId "u".
        String groups = "{\"switchState\":1,\"groups\":[{\"ads\":[{\"params\":\"unreadable\"},"
                + "{\"adId\":\"a\",\"params\":{\"platform\":\"1\",\"unitId\":\"u\"}}]}]}";
        List<String> reward = new ArrayList<>();
        ConfigCache.save(activity, "reward", groups);
        RewardVideoLoader rewardLoader = new RewardVideoLoader();
        // The reward loader exposes its listener as a field rather than through a setter.
        rewardLoader.listener = recorder(AdListeners.RewardAdListener.class, reward);
        rewardLoader.load(activity, "reward", 1, "scene");
        assertEquals(List.of("onError no ad"), reward);

        List<String> splash = new ArrayList<>();
        // The splash config is stored through its own ConfigCache method, not through save.
        ConfigCache.putSplashConfig(activity, "splash", groups);
        SplashAdLoader splashLoader = new SplashAdLoader();
        splashLoader.setListener(recorder(SplashAd.Listener.class, splash));
        splashLoader.load(activity, "splash", new FrameLayout(activity));
        assertEquals(List.of("onError no ad"), splash);
    }

    @Test
    public void alignmentPatternAndUserAgent() {
        // Sets up a pattern with x 10, y 20 and module size 4.
        AlignmentPattern node = new AlignmentPattern(10, 20, 4);
        // Arguments are module size, then row (y), then column (x): |22-20| and |12-10| are both
        // within 4. In the next check, |30-20| = 10 is not.
        assertTrue(node.aboutEquals(4, 22, 12));
        assertFalse(node.aboutEquals(4, 30, 12));
        // The asserts below show that the first argument pairs with y and the second with x. The
        // new x is (10+20)/2 = 15, the new y is (20+30)/2 = 25, and the size is (4+2)/2 = 3.
        AlignmentPattern half = node.combineEstimate(30, 20, 2);
        assertEquals(15f, half.getX(), 0f);
        assertEquals(25f, half.getY(), 0f);
        assertEquals(3f, half.estimatedModuleSize, 0f);
        // Only the start and the end of the agent string are pinned; both are built from the
        // release and build id that Robolectric's Build fields report.
        assertTrue(UserAgentBuilder.USER_AGENT.startsWith("AppDownloader/" + android.os.Build.VERSION.RELEASE
                + " (Linux; U; Android " + android.os.Build.VERSION.RELEASE + ";"));
        assertTrue(UserAgentBuilder.USER_AGENT.endsWith(" Build/" + android.os.Build.ID + ")"));
    }
}
