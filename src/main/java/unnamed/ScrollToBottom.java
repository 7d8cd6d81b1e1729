package unnamed;

/**
 * Runnable that smoothly scrolls the fragment's log list to the position given by the current
 * entry count, which is at the end of the list.
 */
class ScrollToBottom implements Runnable {

    private final LogFragment fragment;

    ScrollToBottom(LogFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.listView.smoothScrollToPosition(fragment.entries.size());
    }

}
