package com.library.dto;

import java.io.Serializable;

/**
 * 无内容的返回数据，对应 {} 或 [{}]
 */
public class EmptyDto implements Serializable {
}
