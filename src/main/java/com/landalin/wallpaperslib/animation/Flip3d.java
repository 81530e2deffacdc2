/*
 * Flips between two views on a repeating timer with a 3D rotation about the Y axis. Each tick
 * turns the visible view edge-on; a posted SwapViews then hides it, shows the other view and turns
 * that one back from edge-on to flat. isFirstImage records which view is showing. The inner
 * Handler subclass drives the repetition: run starts it and stop cancels it.
 */
package com.landalin.wallpaperslib.animation;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.ArrayMap;

public class Flip3d
{
	View view1,view2;
	boolean isRun;
    /**
     * Seconds between flips; run multiplies by 1000 for the Handler.
     */
    int time;
    TaskScheduler timer;
    public Flip3d(View view1,View view2,int time)
    {
        super();
        this.view1=view1;
        this.view2=view2;
        this.time=time;
        // The no-argument Handler constructor binds the scheduler to the Looper of the thread that
        // builds this object, so construction must happen on such a thread, normally the UI
        // thread.
        timer=new TaskScheduler();
    }
    private boolean isFirstImage = true;
    Runnable task=new Runnable()
    {
        @Override
        public void run()
        {
            if (isFirstImage)
                applyRotation(0, 90);
            else
                applyRotation(0, -90);
            // Toggled after applyRotation, which has already handed the old value to
            // DisplayNextView, so the swap knows which view just turned away.
            isFirstImage = !isFirstImage;
        }
    };

    public void run()
    {
        // This overload runs the first flip at once, then repeats every time seconds.
        timer.scheduleAtFixedRate(task, time*1000);
    }
    public void stop()
    {
        if(timer!=null) timer.stop(task);
    }
    private void applyRotation(float start, float end)
    {
        // The pivot is view1's centre for either view.
        final float centerX = view1.getWidth() / 2.0f;
        final float centerY = view1.getHeight() / 2.0f;

        // The first view turns 0 to 90 degrees and the second 0 to -90, each over 500 ms.
        // Fill-after holds the edge-on pose until the swap.
        Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(isFirstImage));
        if (isFirstImage)
            view1.startAnimation(rotation);
        else
            view2.startAnimation(rotation);
    }
    public final class DisplayNextView implements Animation.AnimationListener
    {
        public DisplayNextView(boolean currentView)
        {
            mCurrentView = currentView;
        }
        public void onAnimationEnd(Animation animation)
        {
            // Swapping is posted to view1's queue rather than done inside the listener callback.
            view1.post(new SwapViews(mCurrentView));
        }

        public void onAnimationRepeat(Animation animation) {}
        public void onAnimationStart(Animation animation) {}
        private boolean mCurrentView;
        public final class SwapViews implements Runnable
        {
            private boolean mIsFirstView;

            public SwapViews(boolean isFirstView)
            {
                mIsFirstView = isFirstView;
            }
            public void run()
            {
                final float centerX = view1.getWidth() / 2.0f;
                final float centerY = view1.getHeight() / 2.0f;
                Flip3dAnimation rotation;

                if (mIsFirstView)
                {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    view2.requestFocus();
                    // After the first view ends at 90 degrees, the second enters from -90, the
                    // mirrored edge-on pose, and decelerates to 0 over 500 ms, so a full flip
                    // takes about a second.
                    rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
                }
                else
                {
                    view2.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                    view1.requestFocus();
                    rotation = new Flip3dAnimation(90, 0, centerX, centerY);
                }
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                if (mIsFirstView)
                    view2.startAnimation(rotation);
                else
                    view1.startAnimation(rotation);
            }
        }
    }

    private class TaskScheduler extends Handler
    {

        /**
         * Keyed by the caller's task so stop can find the self-reposting wrapper that actually
         * sits in the queue.
         */
        private ArrayMap<Runnable, Runnable> tasks = new ArrayMap<Runnable, Runnable>();

        /**
         * Запускает периодическую задачу спустя delay милисекунд.
         * Удерживает ссылку на исходную таску,
         * чтобы потом можно было остановить задачу
         * методом stop.
         * @param task Задача для выполнения.
         * @param delay Запуск задачи спустя delay милисекунд.
         * @param period Период выполнения задачи в милисекундах.
         */
        public void scheduleAtFixedRate(final Runnable task, final long delay, final long period)
        {
            Runnable taskWrapper = new Runnable()
            {
                @Override
                public void run()
                {
                    task.run();
                    // Reposting after the task has run makes period the gap from the end of one
                    // run to the start of the next.
                    postDelayed(this, period);
                }
            };

            tasks.put(task, taskWrapper);

            postDelayed(taskWrapper, delay);
        }

        /**
         * Ставит периодически выполняемую задачу в очередь на выполнение.
         * Удерживает ссылку на исходную таску,
         * чтобы потом можно было остановить задачу
         * методом stop.
         * @param task Задача для выполнения.
         * @param period Период выполнения задачи в милисекундах.
         */
        public void scheduleAtFixedRate(final Runnable task, final long period)
        {
            Runnable taskWrapper = new Runnable()
            {
                @Override
                public void run()
                {
                    task.run();
                    postDelayed(this, period);
                }
            };

            tasks.put(task, taskWrapper);

            // Runs the first cycle synchronously on the caller's thread before any delay.
            taskWrapper.run();
        }

        /**
         * Исключает задачу из очереди выполнения.
         * Если задача не поставлена в очередь, ничего не делает.
         * @param task Задачу которую нужно исключить из очереди выполнения
         */
        public void stop(Runnable task)
        {
            Runnable taskWrapper = tasks.remove(task);

            if(taskWrapper != null)
            {
                // Removing the pending wrapper ends the loop, since only a running wrapper reposts
                // itself.
                removeCallbacks(taskWrapper);
            }
        }
    }
}
