/*
 * Wraps a session manager so that invoking a() flushes that session.
 */
package device.info;

import com.umeng.analytics.g;

class SessionFlushTask extends g {
    final SessionManager session;

    SessionFlushTask(SessionManager session) {
        this.session = session;
    }

    @Override
    public void a() {
        this.session.flush();
    }
}
