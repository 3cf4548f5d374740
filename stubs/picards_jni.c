/*
 * Stand-in for picards_jni, the native card engine behind PiCardsProxy (not part of this
 * repository). It implements the native methods of PiCardsProxy.CppProxy and reads camera frames
 * (OpenCV cv::Mat, 8 bits, 1 channel or 4 with grey = mean of the first three) in a plain format
 * of its own:
 *  - roster (processFrame): a row of equal cells, one per id of the id list, in order. A cell's
 *    mean grey level gives that card's option: below 64 -> 0, 128 -> 1, 192 -> 2, 240 -> 3; 240 or
 *    more: the card is not seen. The latest option of each id is kept until rescanClicked.
 *  - OMR (processFrameOMR): questionCount + 1 rows. The first has 4 equal cells whose mean grey
 *    levels are studentId, examId, setId, formatId; row q (from 1) is question q, with 5 equal
 *    cells for options 0-4, a cell darker than 128 being marked.
 * showOptions and doubleSide are kept as settings.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* The fields of cv::Mat (OpenCV 4), in its order. */
typedef struct {
  int flags, dims, rows, cols;
  unsigned char *data, *datastart, *dataend, *datalimit;
  void *allocator, *u;
  int *size;
  size_t *step;
} CvMat;

typedef struct {
  int *ids, idCount;
  signed char *options; /* per id: the latest option, or -1 while not seen */
  int questionCount;
  jboolean showOptions, doubleSide;
  int header[4];
  unsigned char *marks; /* 5 per question of the last OMR frame */
  int markedQuestions;
} Engine;

#define ENGINE ((Engine *) (intptr_t) ref)
#define METHOD(name) JNICALL Java_com_cyrito_picards_PiCardsProxy_00024CppProxy_##name

static int channels(const CvMat *m) { return ((m->flags & 0xFF8) >> 3) + 1; }

static int readable(const CvMat *m) {
  return m->dims == 2 && (m->flags & 7) == 0 && (channels(m) == 1 || channels(m) == 4);
}

/* Mean grey level of cell (row, col) of a grid of rows x cols equal cells. */
static double cellMean(const CvMat *m, int row, int rows, int col, int cols) {
  int r0 = row * m->rows / rows, r1 = (row + 1) * m->rows / rows;
  int c0 = col * m->cols / cols, c1 = (col + 1) * m->cols / cols;
  int cn = channels(m);
  double sum = 0;
  for (int r = r0; r < r1; r++) {
    const unsigned char *px = m->data + r * m->step[0] + c0 * cn;
    for (int c = c0; c < c1; c++, px += cn) {
      sum += cn == 1 ? px[0] : (px[0] + px[1] + px[2]) / 3.0;
    }
  }
  return (r1 > r0 && c1 > c0) ? sum / ((double) (r1 - r0) * (c1 - c0)) : 255;
}

static void clearResults(Engine *e) {
  if (e->idCount) memset(e->options, -1, e->idCount);
  free(e->marks);
  e->marks = NULL;
  e->markedQuestions = 0;
  memset(e->header, 0, sizeof e->header);
}

JNIEXPORT jobject METHOD(create)(JNIEnv *env, jclass cls) {
  Engine *e = calloc(1, sizeof(Engine));
  jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(J)V");
  return (*env)->NewObject(env, cls, init, (jlong) (intptr_t) e);
}

JNIEXPORT void METHOD(nativeDestroy)(JNIEnv *env, jobject self, jlong ref) {
  clearResults(ENGINE);
  free(ENGINE->ids);
  free(ENGINE->options);
  free(ENGINE);
}

JNIEXPORT void METHOD(native_1init)(JNIEnv *env, jobject self, jlong ref) {
  clearResults(ENGINE);
}

JNIEXPORT void METHOD(native_1setIdList)(JNIEnv *env, jobject self, jlong ref, jobject list) {
  Engine *e = ENGINE;
  jclass listClass = (*env)->GetObjectClass(env, list);
  jmethodID size = (*env)->GetMethodID(env, listClass, "size", "()I");
  jmethodID get = (*env)->GetMethodID(env, listClass, "get", "(I)Ljava/lang/Object;");
  jmethodID intValue = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Integer"), "intValue", "()I");
  e->idCount = (*env)->CallIntMethod(env, list, size);
  e->ids = realloc(e->ids, (e->idCount + 1) * sizeof(int));
  e->options = realloc(e->options, e->idCount + 1);
  for (int i = 0; i < e->idCount; i++) {
    jobject id = (*env)->CallObjectMethod(env, list, get, i);
    e->ids[i] = (*env)->CallIntMethod(env, id, intValue);
    (*env)->DeleteLocalRef(env, id);
  }
  clearResults(e);
}

JNIEXPORT void METHOD(native_1setQuestionCount)(JNIEnv *env, jobject self, jlong ref, jint count) {
  ENGINE->questionCount = count;
}

JNIEXPORT void METHOD(native_1setShowOptions)(JNIEnv *env, jobject self, jlong ref, jboolean show) {
  ENGINE->showOptions = show;
}

JNIEXPORT void METHOD(native_1setDoubleSide)(JNIEnv *env, jobject self, jlong ref, jboolean doubleSide) {
  ENGINE->doubleSide = doubleSide;
}

JNIEXPORT void METHOD(native_1processFrame)(JNIEnv *env, jobject self, jlong ref, jlong frame) {
  Engine *e = ENGINE;
  const CvMat *m = (const CvMat *) (intptr_t) frame;
  if (!readable(m)) return;
  for (int i = 0; i < e->idCount; i++) {
    double grey = cellMean(m, 0, 1, i, e->idCount);
    if (grey < 240) e->options[i] = grey < 64 ? 0 : grey < 128 ? 1 : grey < 192 ? 2 : 3;
  }
}

JNIEXPORT void METHOD(native_1processFrameOMR)(JNIEnv *env, jobject self, jlong ref, jlong frame) {
  Engine *e = ENGINE;
  const CvMat *m = (const CvMat *) (intptr_t) frame;
  int rows = e->questionCount + 1;
  if (e->questionCount <= 0 || !readable(m)) return;
  for (int i = 0; i < 4; i++) e->header[i] = (int) (cellMean(m, 0, rows, i, 4) + 0.5);
  e->marks = realloc(e->marks, e->questionCount * 5);
  e->markedQuestions = e->questionCount;
  for (int q = 0; q < e->questionCount; q++) {
    for (int option = 0; option < 5; option++) {
      e->marks[q * 5 + option] = cellMean(m, q + 1, rows, option, 5) < 128;
    }
  }
}

JNIEXPORT void METHOD(native_1rescanClicked)(JNIEnv *env, jobject self, jlong ref) {
  clearResults(ENGINE);
}

JNIEXPORT jobject METHOD(native_1getResult)(JNIEnv *env, jobject self, jlong ref) {
  Engine *e = ENGINE;
  jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
  jclass resultClass = (*env)->FindClass(env, "com/cyrito/picards/RNRosterResult");
  jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
  jmethodID newResult = (*env)->GetMethodID(env, resultClass, "<init>", "(IB)V");
  jobject list = (*env)->NewObject(env, listClass, (*env)->GetMethodID(env, listClass, "<init>", "()V"));
  for (int i = 0; i < e->idCount; i++) {
    if (e->options[i] < 0) continue;
    jobject result = (*env)->NewObject(env, resultClass, newResult, e->ids[i], (jbyte) e->options[i]);
    (*env)->CallBooleanMethod(env, list, add, result);
    (*env)->DeleteLocalRef(env, result);
  }
  return list;
}

JNIEXPORT jobject METHOD(native_1getOMRResult)(JNIEnv *env, jobject self, jlong ref) {
  Engine *e = ENGINE;
  jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
  jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
  jclass integerClass = (*env)->FindClass(env, "java/lang/Integer");
  jclass byteClass = (*env)->FindClass(env, "java/lang/Byte");
  jclass resultClass = (*env)->FindClass(env, "com/cyrito/picards/OMRResult");
  jmethodID newList = (*env)->GetMethodID(env, listClass, "<init>", "()V");
  jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
  jmethodID put = (*env)->GetMethodID(env, mapClass, "put",
      "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
  jmethodID integerOf = (*env)->GetStaticMethodID(env, integerClass, "valueOf", "(I)Ljava/lang/Integer;");
  jmethodID byteOf = (*env)->GetStaticMethodID(env, byteClass, "valueOf", "(B)Ljava/lang/Byte;");
  jobject response = (*env)->NewObject(env, mapClass, (*env)->GetMethodID(env, mapClass, "<init>", "()V"));
  for (int q = 0; q < e->markedQuestions; q++) {
    jobject options = (*env)->NewObject(env, listClass, newList);
    for (int option = 0; option < 5; option++) {
      if (!e->marks[q * 5 + option]) continue;
      jobject value = (*env)->CallStaticObjectMethod(env, byteClass, byteOf, (jbyte) option);
      (*env)->CallBooleanMethod(env, options, add, value);
      (*env)->DeleteLocalRef(env, value);
    }
    jobject question = (*env)->CallStaticObjectMethod(env, integerClass, integerOf, q + 1);
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, response, put, question, options));
    (*env)->DeleteLocalRef(env, question);
    (*env)->DeleteLocalRef(env, options);
  }
  jmethodID newResult = (*env)->GetMethodID(env, resultClass, "<init>", "(Ljava/util/HashMap;IIII)V");
  return (*env)->NewObject(env, resultClass, newResult, response,
      e->header[0], e->header[1], e->header[2], e->header[3]);
}
