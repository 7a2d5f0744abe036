/*
 * Backs the o8.a_2 random methods with the calling thread's ThreadLocalRandom, looked up on each
 * call so no generator is stored or shared across threads.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : o8.a_2() {

    override fun a(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextDouble(maxExclusive: Double): Double {
        return ThreadLocalRandom.current().nextDouble(maxExclusive)
    }

    /**
     * Throws IllegalArgumentException unless minInclusive < maxExclusive; (1, 7) yields 1 to 6.
     */
    override fun nextInt(minInclusive: Int, maxExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(minInclusive, maxExclusive)
    }

    override fun nextLong(maxExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(maxExclusive)
    }

    override fun nextLong(minInclusive: Long, maxExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(minInclusive, maxExclusive)
    }
}
