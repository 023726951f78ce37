/*
 * One static list shared by the whole process; getMusicDtosList returns the live list, not a copy,
 * so MusicService sees each clearAll and addMusicDto at once, and getMusicDto throws for an
 * out-of-range index.
 */
package com.example.teduparent.Music;

import com.example.teduparent.Dto.MusicDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前播放列表：播放页加载后放入，MusicService按位置播放
 */
public class MusicDtosCollector {
    private static List<MusicDto> musicDtos = new ArrayList<>();

    public static void clearAll() {
        musicDtos.clear();
    }

    public static void addMusicDto(MusicDto musicDto) {
        musicDtos.add(musicDto);
    }

    public static MusicDto getMusicDto(int index) {
        return musicDtos.get(index);
    }

    public static List<MusicDto> getMusicDtosList() {
        return musicDtos;
    }
}
