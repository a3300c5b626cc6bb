/*
 * Rotates YUV 4:2:0 frames by 90 or 270 degrees, writing the Y plane first and then the chroma
 * bytes into an output of the source's length. The NV21 methods allocate and return a new array
 * and move interleaved chroma bytes in pairs. YUV420pR90AndCuv fills an array supplied by the
 * caller, works on planar data and swaps the order of the two chroma planes. width and height
 * describe the source; the output is height wide and width tall.
 */
package com.taobao.av.util;

/**
 * Per-frame video associated utilities
 */
public class FrameUtil {
	
	public static byte[] NV21Rotate90(byte[] bytes, int width, int height){
		byte[] rotatedData = new byte[bytes.length];
		 int tempPonit = 0;
		 int i;
		 int T;
		 int k = 0;
		  // y
		 for(i = 0; i < width; i++) {
		  // Output row i is source column i read from bottom to top, which gives a clockwise
		  // quarter turn.
		  tempPonit = width * (height - 1) + i; // the first point of the row
		  for(int j = height - 1; j >= 0; j--) {
			  rotatedData[k++] = bytes[tempPonit];
		   tempPonit -= width;
		  }
		 }
		 // v, u 
		 T = width*height;
		 for(i = 0; i < width; i = i + 2) {
		  // Chroma rows are half the height, and each V,U pair takes two bytes of width. Columns
		  // therefore step by 2, and both bytes of a pair are copied together.
		  tempPonit = T+width*((height >> 1) - 1)+i;
		  for(int j = (height >> 1) - 1; j >= 0; j--) {
			  rotatedData[k++] = bytes[tempPonit];
			  rotatedData[k++] = bytes[tempPonit+1];
		   tempPonit -= width;
		  }
		 }
		return rotatedData;
	}
	
	public static byte[] NV21Rotate270(byte[] bytes, int width, int height){
		int tempPonit = 0;
		byte[] rotatedData = new byte[bytes.length];
		 int i;
		 int T;
		 int k = 0;
		  // y
		 for(i = width - 1; i >= 0 ; i--) {
		  // Output row comes from source column i read top to bottom, starting at the rightmost
		  // column, which gives a counter-clockwise quarter turn.
		  tempPonit = i; // the first point of the row
		  for(int j = height - 1; j >= 0; j--) {
			  rotatedData[k++] = bytes[tempPonit];
		   tempPonit += width;
		  }
		 }
		 // v, u 
		 T = width*height;
		 for(i = width - 2; i >= 0; i = i - 2) {
		  tempPonit = T+i;
		  for(int j = (height >> 1) - 1; j >= 0; j--) {
			  rotatedData[k++] = bytes[tempPonit];
			  rotatedData[k++] = bytes[tempPonit+1];
		   tempPonit += width;
		  }
		 }
		return rotatedData;
	}
	
	public void YUV420pR90AndCuv(byte[] srcData, byte[] rotatedData, int width, int height) {

	        //<1> 旋转Y
	        int k = 0;

	        for (int x = 0; x < width; x++) {

	            for (int y = height - 1; y >= 0; y--) {

	                rotatedData[k++] = srcData[y * width + x];

	            }

	        }

	        //<2> 旋转U、V，并交换两者的位置

	        int ySize = width * height;

	        // The source has one chroma plane at ySize and the other at ySize*5/4, each ySize/4
	        // bytes. The output writes the second plane at k (from ySize) and the first at k +
	        // offset, so the planes trade places.
	        int vStart = ySize * 5 >> 2;

	        int offset = ySize >> 2;

	        int uWidth = width >> 1;

	        int uLastRow = (height >> 1) - 1;

	        int lastRowStart = uWidth * uLastRow;

	        for (int x = 0; x < uWidth; x++) {

	            int vptr = vStart + lastRowStart + x, uptr = ySize + lastRowStart + x;

	            for (int y = uLastRow; y >= 0; y--) {

	                rotatedData[k] = srcData[vptr];

	                rotatedData[k + offset] = srcData[uptr];

	                vptr -= uWidth;

	                uptr -= uWidth;

	                k++;

	            }

	        }

	    }
}
