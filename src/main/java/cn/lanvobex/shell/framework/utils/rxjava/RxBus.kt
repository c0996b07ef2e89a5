package cn.lanvobex.shell.framework.utils.rxjava

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject

/**
 * Event bus: each posted event reaches the subscribers of its type at the time of posting.
 */
class RxBus {
	private val bus: Subject<Any, Any> = SerializedSubject(PublishSubject.create())

	fun post(event: Any) = bus.onNext(event)

	fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

	companion object {
		@JvmStatic
		val default = RxBus()
	}
}
