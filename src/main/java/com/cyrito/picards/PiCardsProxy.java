/*
 * Gives Java access to a native scanning engine. create() returns a CppProxy that holds a handle
 * to a native object. Each abstract method is forwarded to a private native method, with that
 * handle as the first argument. Setup calls pass the id list, question count and options.
 * processFrame and processFrameOMR pass frames to the engine as long values. getResult and
 * getOMRResult return the lists and objects the native code builds.
 */
package com.cyrito.picards;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PiCardsProxy {
    /**
     * Delegates to the native factory in CppProxy, which constructs the proxy around a new native
     * handle.
     */
    public static PiCardsProxy create() {
        return PiCardsProxy.CppProxy.create();
    }

    public abstract void init();

    public abstract void setIdList(ArrayList<Integer> idList);

    public abstract void setQuestionCount(int questionCount);

    public abstract void setShowOptions(boolean show);

    public abstract void setDoubleSide(boolean doubleSide);

    public abstract void processFrame(long frame);

    public abstract void processFrameOMR(long frame);

    public abstract void rescanClicked();

    public abstract ArrayList<RNRosterResult> getResult();

    public abstract OMRResult getOMRResult();

    private static final class CppProxy extends PiCardsProxy
    {
        /**
         * Set once in the constructor and never changed; the same handle is passed on every native
         * call.
         */
        private final long nativeRef;
        /**
         * Records whether the native object has already been freed, so it is freed at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so no proxy can exist without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet lets only the first caller see false: that call frees the native object,
            // and any later call, for example from finalize after an explicit destroy, does
            // nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the native object when the proxy is garbage collected, unless it was already
         * freed, then runs the superclass finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Native factory that create() above calls; it returns a proxy built around a non-zero
         * handle.
         */
        public static native PiCardsProxy create();

        @Override
        public void init()
        {
            native_init(this.nativeRef);
        }
        private native void native_init(long _nativeRef);

        @Override
        public void setIdList(ArrayList<Integer> idList)
        {
            native_setIdList(this.nativeRef, idList);
        }
        private native void native_setIdList(long _nativeRef, ArrayList<Integer> idList);

        @Override
        public void setQuestionCount(int questionCount)
        {
            native_setQuestionCount(this.nativeRef, questionCount);
        }
        private native void native_setQuestionCount(long _nativeRef, int questionCount);

        @Override
        public void setShowOptions(boolean show)
        {
            native_setShowOptions(this.nativeRef, show);
        }
        private native void native_setShowOptions(long _nativeRef, boolean show);

        @Override
        public void setDoubleSide(boolean doubleSide)
        {
            native_setDoubleSide(this.nativeRef, doubleSide);
        }
        private native void native_setDoubleSide(long _nativeRef, boolean doubleSide);

        @Override
        public void processFrame(long frame)
        {
            // The frame value is passed to native code unchanged; nothing on the Java side reads
            // it.
            native_processFrame(this.nativeRef, frame);
        }
        private native void native_processFrame(long _nativeRef, long frame);

        @Override
        public void processFrameOMR(long frame)
        {
            native_processFrameOMR(this.nativeRef, frame);
        }
        private native void native_processFrameOMR(long _nativeRef, long frame);

        @Override
        public void rescanClicked()
        {
            native_rescanClicked(this.nativeRef);
        }
        private native void native_rescanClicked(long _nativeRef);

        @Override
        public ArrayList<RNRosterResult> getResult()
        {
            return native_getResult(this.nativeRef);
        }
        private native ArrayList<RNRosterResult> native_getResult(long _nativeRef);

        @Override
        public OMRResult getOMRResult()
        {
            return native_getOMRResult(this.nativeRef);
        }
        private native OMRResult native_getOMRResult(long _nativeRef);
    }
}
