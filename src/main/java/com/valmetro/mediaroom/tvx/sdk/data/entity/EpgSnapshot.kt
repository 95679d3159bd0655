package com.valmetro.mediaroom.tvx.sdk.data.entity

/**
 * Represents a snapshot of channels and programs for a given time.
 * @param forTimeMills The time in milliseconds for which to get the snapshot.
 * @param channelsAndPrograms The map of channels to their corresponding programs.
 */
class EpgSnapshot(forTimeMills: Long, channelsAndPrograms: Map<Container, List<Container>>) {
    /**
     * These four lists run in parallel: index i in each refers to the same channel, in the map's
     * iteration order.
     */
    val channels = mutableListOf<Container>()
    val channelNumbers = mutableListOf<Int>()
    private val channelNames = mutableListOf<String>()
    val programs = mutableListOf<List<Container>>()

    /**
     * A zero value means "not set yet". The first positive time seen replaces it.
     */
    private var oldestCurrentProgramStartTimeMills = 0L
    private var oldestNextProgramStartTimeMills = 0L
    private var newestCurrentProgramEndTimeMills = 0L
    private var newestNextProgramEndTimeMills = 0L

    /** Whether the snapshot is empty. */
    fun isEmpty(): Boolean = channels.isEmpty()

    init {
        // For the given offset time, walk through the provided channels and add the appropriate programs
        for ((channel, programList) in channelsAndPrograms) {

            channels.add(channel)
            channelNumbers.add(channel.findChannelId())
            channelNames.add(channel.findChannelName())

            var current: Container? = null
            var next: Container? = null
            for (i in programList.indices) {
                val program = programList[i]
                // The start is inclusive and the end exclusive. A 10:00–11:00 program is current
                // at 10:00 but not at 11:00, where the following program matches instead.
                if (program.airingStartTimeMills <= forTimeMills && program.airingEndTimeMills > forTimeMills) {
                    // Found the current program
                    current = program
                    // Next is simply the list element after current, so the list order decides it.
                    // If current is last, or no program is current, next stays null.
                    if (i < programList.size - 1) {
                        // If that isn't the last program in the list then use the program after it as
                        // the next program.
                        next = programList[i + 1]
                    }
                    break
                }
            }

            // Missing programs become empty Containers, so every programs entry is always exactly
            // [current, next].
            val currentProgram = current ?: Container()
            val nextProgram = next ?: Container()
            programs.add(mutableListOf(currentProgram, nextProgram))

            // Set all stats
            if ((oldestCurrentProgramStartTimeMills == 0L || currentProgram.airingStartTimeMills < oldestCurrentProgramStartTimeMills) && currentProgram.airingStartTimeMills > 0) {
                oldestCurrentProgramStartTimeMills = currentProgram.airingStartTimeMills
            }
            if ((oldestNextProgramStartTimeMills == 0L || nextProgram.airingStartTimeMills < oldestNextProgramStartTimeMills) && nextProgram.airingStartTimeMills > 0) {
                oldestNextProgramStartTimeMills = nextProgram.airingStartTimeMills
            }
            if ((newestCurrentProgramEndTimeMills == 0L || currentProgram.airingEndTimeMills > newestCurrentProgramEndTimeMills) && currentProgram.airingEndTimeMills > 0) {
                newestCurrentProgramEndTimeMills = currentProgram.airingEndTimeMills
            }
            if ((newestNextProgramEndTimeMills == 0L || nextProgram.airingEndTimeMills > newestNextProgramEndTimeMills) && nextProgram.airingEndTimeMills > 0) {
                newestNextProgramEndTimeMills = nextProgram.airingEndTimeMills
            }
        }
    }
}
