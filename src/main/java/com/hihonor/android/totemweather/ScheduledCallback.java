package com.hihonor.android.totemweather;

/**
 * Delayed task that, when run, hands Unit to its callback together with the owner.
 */
final class ScheduledCallback extends ScheduledTask {
    final TaskScheduler owner;

    private final ResumeCallback listener;

    public ScheduledCallback(TaskScheduler owner, long delay, ResumeCallbackImpl listener) {
        super(delay);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handle(owner, Unit2.INSTANCE);
    }

    @Override
    public String toString() {
        return super.toString() + listener;
    }
}
